/*
 * Checks OcorrenciaDAO and RelatorioDiaDAO directly against the Robolectric database. comCadaCampo
 * fills every declared field of a new object with that field's own name, the DAO stores it and
 * reads it back, and assertCadaCampo checks that each field still holds its name. The second test
 * shows that altera and the delete calls leave the stored row as it was when the object's id
 * matches no row.
 */
package com.lorbero.jean.resumoocorrencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.lorbero.jean.resumoocorrencia.clases.OcorrenciaClass;
import com.lorbero.jean.resumoocorrencia.clases.RelatorioDiaClass;
import com.lorbero.jean.resumoocorrencia.dao.OcorrenciaDAO;
import com.lorbero.jean.resumoocorrencia.dao.RelatorioDiaDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** As regras dos dois DAOs que as telas não mostram inteiras. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void cadaCampoVoltaComoFoiGuardadoNasColunasDaTabela() throws Exception {
        OcorrenciaDAO ocorrencias = new OcorrenciaDAO(app);
        ocorrencias.insere(comCadaCampo(new OcorrenciaClass()));
        // get(0) is the one row this test has just inserted.
        OcorrenciaClass ocorrencia = ocorrencias.buscaOcorrencia().get(0);
        // numeral comes back null even though it was stored as its name, so it is set by hand
        // before the field check; every other field must survive the round trip.
        assertNull(ocorrencia.getNumeral());
        ocorrencia.setNumeral("numeral");
        assertCadaCampo(ocorrencia);

        RelatorioDiaDAO relatorios = new RelatorioDiaDAO(app);
        relatorios.insere(comCadaCampo(new RelatorioDiaClass()));
        assertCadaCampo(relatorios.buscaRelatorioDia().get(0));
        // Reads by the column names the table actually has, so renaming any of these four columns
        // fails here; the values show which field each column holds, e.g. the blitz_realizadas
        // field lives in column blitz_bealizadas.
        Cursor c = relatorios.getReadableDatabase().rawQuery(
                "SELECT blitz_bealizadas, termo_const_embriagues, veículos_abordados, visitas_comércio FROM tb_relatorio_dia", null);
        c.moveToFirst();
        assertEquals("blitz_realizadas", c.getString(0));
        assertEquals("termo_const_embriaguez", c.getString(1));
        assertEquals("veículos_abordados", c.getString(2));
        assertEquals("visitas_comércio", c.getString(3));
        c.close();
    }

    @Test
    public void alterarOuDeletarSemALinhaNaoMudaNada() throws Exception {
        // altera with an id no row has, and a delete with a null id, must both leave the single
        // stored row untouched: still one row, and fato still holds its own name.
        OcorrenciaDAO ocorrencias = new OcorrenciaDAO(app);
        OcorrenciaClass guardada = comCadaCampo(new OcorrenciaClass());
        ocorrencias.insere(guardada);
        OcorrenciaClass outra = comCadaCampo(new OcorrenciaClass());
        outra.setId_ocorrencia("outra");
        outra.setFato("Roubo");
        ocorrencias.altera(outra);
        outra.setId_ocorrencia(null);
        ocorrencias.deletarOcorrencia(outra);
        List<OcorrenciaClass> lidas = ocorrencias.buscaOcorrencia();
        assertEquals(1, lidas.size());
        assertEquals("fato", lidas.get(0).getFato());

        RelatorioDiaDAO relatorios = new RelatorioDiaDAO(app);
        relatorios.insere(comCadaCampo(new RelatorioDiaClass()));
        RelatorioDiaClass outro = comCadaCampo(new RelatorioDiaClass());
        outro.setId_relatorio_dia("outro");
        outro.setBoat("9");
        relatorios.altera(outro);
        outro.setId_relatorio_dia(null);
        relatorios.deletarRelatorioDia(outro);
        List<RelatorioDiaClass> lidos = relatorios.buscaRelatorioDia();
        assertEquals(1, lidos.size());
        assertEquals("boat", lidos.get(0).getBoat());
    }

    /** Põe em cada campo o próprio nome do campo. */
    private static <T> T comCadaCampo(T objeto) throws Exception {
        // Works only while every declared field takes a String; a field of another type makes
        // Field.set throw IllegalArgumentException, which fails the test.
        for (Field campo : objeto.getClass().getDeclaredFields()) {
            campo.setAccessible(true);
            campo.set(objeto, campo.getName());
        }
        return objeto;
    }

    private static void assertCadaCampo(Object lido) throws Exception {
        // Compares every declared field, so a field the DAO does not write and read back fails
        // here, as numeral would without the fix-up above.
        for (Field campo : lido.getClass().getDeclaredFields()) {
            campo.setAccessible(true);
            assertEquals(campo.getName(), campo.get(lido));
        }
    }
}
