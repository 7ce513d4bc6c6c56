/*
 * Runs under Robolectric and checks that each of the four Util formatting calls returns an empty
 * string when given null, an empty string, or an invalid non-empty string.
 */
package com.lorbero.jean.resumoocorrencia;

import static org.junit.Assert.assertEquals;

import com.lorbero.jean.resumoocorrencia.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void cadaConversaoDevolveVazioParaEntradaVaziaOuInvalida() {
        // Util takes a Context, so the Robolectric application stands in for a device.
        Util util = new Util(RuntimeEnvironment.getApplication());
        for (String entrada : new String[] {null, "", "ontem"}) {
            assertEquals("", util.formatarData(entrada));
            assertEquals("", util.formatarDataSQL(entrada));
            assertEquals("", util.formatarDataExtenso(entrada));
            assertEquals("", util.formatarHora(entrada));
        }
    }
}
