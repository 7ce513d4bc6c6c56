/*
 * Drives the occurrence screens the way a user does, through the Telas helpers. Rows are seeded
 * straight into OcorrenciaDAO with salvar, and salvas reads them back to check what the screens
 * wrote. ocorrencia builds a record with the fields the form requires, with the date and time in
 * the stored formats. The pt-rBR qualifier runs everything under Brazilian Portuguese, which the
 * expected texts such as the month name "maio" are written for.
 */
package com.lorbero.jean.resumoocorrencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbero.jean.resumoocorrencia.activity.OcorrenciaActivity;
import com.lorbero.jean.resumoocorrencia.clases.OcorrenciaClass;
import com.lorbero.jean.resumoocorrencia.dao.OcorrenciaDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Os resumos de ocorrência como o usuário os usa, a partir da lista aberta pelo launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class OcorrenciaTest {

    @Test
    public void listaMostraAsMaisRecentesPrimeiro() throws Exception {
        // Two rows on the same day and one from the year before. The list must sort by date, then
        // time, newest first: 002/2023 (14:05), 001/2023 (09:30), then 003/2022.
        salvar(ocorrencia("001/2023", "2023-05-07", "09:30:00"));
        salvar(ocorrencia("002/2023", "2023-05-07", "14:05:00"));
        salvar(ocorrencia("003/2022", "2022-12-31", "23:00:00"));

        ListView lista = abrirLista().findViewById(R.id.list_view_ocorrencia);

        // Counts laid-out rows, which works because all three fit on screen.
        assertEquals(3, lista.getChildCount());
        assertEquals("B.O Sigo: 002/2023", texto(lista, 0, R.id.lista_bo_sigo));
        assertEquals("Equipe: RP-1", texto(lista, 0, R.id.lista_equipe));
        assertEquals("Fato: Furto", texto(lista, 0, R.id.lista_fato));
        // The stored 2023-05-07 and 14:05:00 are shown as 07/05/2023 14H05min.
        assertEquals("Data: 07/05/2023 14H05min", texto(lista, 0, R.id.lista_data));
        assertEquals("B.O Sigo: 001/2023", texto(lista, 1, R.id.lista_bo_sigo));
        assertEquals("B.O Sigo: 003/2022", texto(lista, 2, R.id.lista_bo_sigo));
    }

    @Test
    public void novaOcorrenciaExigeOsCamposESalvaUmaVez() throws Exception {
        Activity lista = abrirLista();
        Telas.tocar(lista.findViewById(R.id.fab));
        Activity form = Telas.proxima(lista);

        // Saving the empty form must flag the seven required fields, leave logradouro unflagged as
        // optional, and write nothing.
        Telas.tocar(form.findViewById(R.id.fab));
        for (int id : new int[] {R.id.cadastro_equipe, R.id.cadastro_fato, R.id.cadastro_data,
                R.id.cadastro_hora, R.id.cadastro_bo_sigo, R.id.cadastro_foto, R.id.cadastro_video}) {
            assertNotNull(((EditText) form.findViewById(id)).getError());
        }
        assertNull(((EditText) form.findViewById(R.id.cadastro_logradouro)).getError());
        assertTrue(salvas().isEmpty());

        // Each pair is the typed prefix and the first suggestion expected. "Q" finding "Sete
        // Quedas" relies on the adapter filter matching the start of any word, not only the start
        // of the text.
        String[][] sugestoes = {{"T", "Tráfico"}, {"R", "RP-1"}, {"Q", "Sete Quedas"}};
        int[] campos = {R.id.cadastro_fato, R.id.cadastro_equipe, R.id.cadastro_unidade};
        for (int i = 0; i < campos.length; i++) {
            AutoCompleteTextView campo = form.findViewById(campos[i]);
            Telas.digitar(campo, sugestoes[i][0]);
            assertEquals(sugestoes[i][1], campo.getAdapter().getItem(0));
        }

        preencher(form);
        // The form shows the picked date as dd/MM/yyyy but saves it as 2023-05-07, as the check
        // after saving shows.
        assertEquals("07/05/2023", Telas.campo(form, R.id.cadastro_data));
        assertEquals("14:05:00", Telas.campo(form, R.id.cadastro_hora));

        Telas.tocar(form.findViewById(R.id.fab));
        List<OcorrenciaClass> salvas = salvas();
        assertEquals(1, salvas.size());
        assertEquals("2023-05-07", salvas.get(0).getData());
        // The unchecked anexo box is stored as "NÃO".
        assertEquals("NÃO", salvas.get(0).getAnexoFoto());
        assertEquals("Ocorrência Nº 010/2023 salva!\nClick no botão compartilhar", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.cadastro_fato)).setText("Roubo");
        // A second save from the same form must update the saved row, not insert another one.
        Telas.tocar(form.findViewById(R.id.fab));
        salvas = salvas();
        assertEquals(1, salvas.size());
        assertEquals("Roubo", salvas.get(0).getFato());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("atualizado"));
    }

    @Test
    public void editarAbreOFormularioPreenchidoEAlteraALinha() throws Exception {
        OcorrenciaClass salva = ocorrencia("001/2023", "2023-05-07", "14:05:00");
        salva.setAnexoFoto("SIM");
        salvar(salva);
        salvar(ocorrencia("002/2022", "2022-01-01", "10:00:00"));

        Activity lista = abrirLista();
        // Row 0 is 001/2023, the newer of the two.
        Telas.escolherNaLinha(lista.findViewById(R.id.list_view_ocorrencia), 0, "Editar");
        Activity form = Telas.proxima(lista);

        // The stored ISO date is shown back as dd/MM/yyyy, and anexoFoto "SIM" checks the box.
        assertEquals("07/05/2023", Telas.campo(form, R.id.cadastro_data));
        assertEquals("14:05:00", Telas.campo(form, R.id.cadastro_hora));
        assertEquals("001/2023", Telas.campo(form, R.id.cadastro_bo_sigo));
        assertTrue(((CheckBox) form.findViewById(R.id.cadastro_anexo)).isChecked());

        ((EditText) form.findViewById(R.id.cadastro_fato)).setText("Roubo");
        Telas.tocar(form.findViewById(R.id.fab));

        List<OcorrenciaClass> salvas = salvas();
        assertEquals(2, salvas.size());
        // The edit keeps the row's id and stores the date back in ISO form, while the other row
        // keeps its original fato.
        assertEquals(salva.getId_ocorrencia(), salvas.get(0).getId_ocorrencia());
        assertEquals("Roubo", salvas.get(0).getFato());
        assertEquals("2023-05-07", salvas.get(0).getData());
        assertEquals("Furto", salvas.get(1).getFato());
    }

    @Test
    public void deletarTiraAOcorrenciaDoBancoEDaLista() throws Exception {
        salvar(ocorrencia("001/2023", "2023-05-07", "14:05:00"));
        salvar(ocorrencia("002/2022", "2022-01-01", "10:00:00"));

        ListView lista = abrirLista().findViewById(R.id.list_view_ocorrencia);
        // Row 0 is 001/2023; the adapter must drop it at once, without the list being reopened.
        Telas.escolherNaLinha(lista, 0, "Deletar");

        assertEquals(1, lista.getAdapter().getCount());
        List<OcorrenciaClass> salvas = salvas();
        assertEquals(1, salvas.size());
        assertEquals("002/2022", salvas.get(0).getBoSigo());
        assertEquals("Ocorrência Deletada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compartilharDaListaEnviaOResumo() throws Exception {
        OcorrenciaClass salva = ocorrencia("001/2023", "2023-05-07", "14:05:00");
        salva.setObjetoDelito("Celular");
        salva.setObjetoApreendido("Faca");
        salvar(salva);

        Activity lista = abrirLista();
        Telas.escolherNaLinha(lista.findViewById(R.id.list_view_ocorrencia), 0, "Compartilhar");

        String texto = Telas.textoEnviado(lista);
        // The unidade follows the team on the Equipe line; the autor left unset is shown as "S/A".
        assertTrue(texto, texto.startsWith("Resumo de Ocorrência\n*Equipe:* RP-1 - Nova Andradina\n*Fato:* Furto\n"));
        assertTrue(texto, texto.contains("*Data:* 07/05/2023\n*Hora:* 14H05min\n"));
        assertTrue(texto, texto.contains("*Apreensão:* Faca\n*Autor:* S/A\n*B.O Sigo:* 001/2023\n"));
        // Foto 2 and video 1 from ocorrencia become the attachment line.
        assertTrue(texto, texto.contains("*Anexo:* 2 Foto's e 1 Video's"));
        // The text ends with the unidade as the city and the date written out in words.
        assertTrue(texto, texto.endsWith("Nova Andradina, em 07 de maio de 2023"));
    }

    @Test
    public void compartilharDoFormularioEnviaOQueEleMostra() throws Exception {
        Activity lista = abrirLista();
        Telas.tocar(lista.findViewById(R.id.fab));
        Activity form = Telas.proxima(lista);
        preencher(form);

        Telas.tocar(form, "Compartilhar");

        // An empty logradouro gives an empty Local, and an empty apreensão is shown as "S/A".
        // Sharing does not save, so the table stays empty.
        assertEquals("Resumo de Ocorrência\n*Equipe:* RP-1 - Nova Andradina\n*Fato:* Furto\n"
                + "*Data:* 07/05/2023\n*Hora:* 14H05min\n*Local:* \n*Apreensão:* S/A\n*Autor:* João\n"
                + "*B.O Sigo:* 010/2023\n*Anexo:* 2 Foto's e 1 Vídeo's", Telas.textoEnviado(form));
        assertTrue(salvas().isEmpty());
    }

    /** Preenche o formulário como o usuário: datas e horas pelos seletores. */
    private static void preencher(Activity form) {
        ((EditText) form.findViewById(R.id.cadastro_equipe)).setText("RP-1");
        ((EditText) form.findViewById(R.id.cadastro_fato)).setText("Furto");
        ((EditText) form.findViewById(R.id.cadastro_unidade)).setText("Nova Andradina");
        ((EditText) form.findViewById(R.id.cadastro_autor)).setText("João");
        ((EditText) form.findViewById(R.id.cadastro_bo_sigo)).setText("010/2023");
        ((EditText) form.findViewById(R.id.cadastro_foto)).setText("2");
        ((EditText) form.findViewById(R.id.cadastro_video)).setText("1");
        // Month 4 is May because the picker counts months from 0, so the form shows 07/05/2023.
        Telas.tocar(form.findViewById(R.id.cadastro_data));
        Telas.escolherData(2023, 4, 7);
        Telas.tocar(form.findViewById(R.id.cadastro_hora));
        // The dialog opened by tapping the hora field is taken as the most recent one; 14:05
        // confirmed here appears in the field as 14:05:00.
        TimePickerDialog hora = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hora.updateTime(14, 5);
        Telas.tocar(hora.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Activity abrirLista() throws Exception {
        return Telas.abrirDoLauncher(OcorrenciaActivity.class);
    }

    private static String texto(ListView lista, int linha, int id) {
        // The child index equals the adapter position only while the list is scrolled to the top.
        return ((TextView) lista.getChildAt(linha).findViewById(id)).getText().toString();
    }

    /**
     * Package-private so other tests can build the same record. The date is given as yyyy-MM-dd
     * and the time as HH:mm:ss, the formats the DAO holds.
     */
    static OcorrenciaClass ocorrencia(String boSigo, String data, String hora) {
        OcorrenciaClass oc = new OcorrenciaClass();
        oc.setEquipe("RP-1");
        oc.setFato("Furto");
        oc.setData(data);
        oc.setHora(hora);
        oc.setBoSigo(boSigo);
        oc.setUnidade("Nova Andradina");
        oc.setAnexoFoto("NÃO");
        oc.setFoto("2");
        oc.setVideo("1");
        return oc;
    }

    /**
     * Each call uses and closes its own DAO. It must run before abrirLista, since the list shows
     * only the rows present when it opens.
     */
    private static void salvar(OcorrenciaClass oc) {
        OcorrenciaDAO dao = new OcorrenciaDAO(RuntimeEnvironment.getApplication());
        dao.insere(oc);
        dao.close();
    }

    private static List<OcorrenciaClass> salvas() {
        OcorrenciaDAO dao = new OcorrenciaDAO(RuntimeEnvironment.getApplication());
        // Rows come back in the order buscaOcorrencia returns them, which the edit test expects to
        // put 001/2023 before 002/2022.
        List<OcorrenciaClass> salvas = dao.buscaOcorrencia();
        dao.close();
        return salvas;
    }
}
