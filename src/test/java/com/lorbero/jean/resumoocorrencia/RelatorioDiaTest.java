/*
 * Drives the daily report screens through the Telas helpers, with the same pattern as the
 * occurrence tests. CAMPOS lists the form's text field ids, preencher types a value into each of
 * them and returns what it typed, and valores reads a RelatorioDiaClass in the same order. That
 * lets a whole form and a saved record be compared as two lists. relatorio builds a complete
 * stored record, with a word in each count field so the shared texts can be told apart.
 */
package com.lorbero.jean.resumoocorrencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbero.jean.resumoocorrencia.activity.RelatorioDoDiaActivity;
import com.lorbero.jean.resumoocorrencia.clases.RelatorioDiaClass;
import com.lorbero.jean.resumoocorrencia.dao.RelatorioDiaDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Os relatórios do dia como o usuário os usa, a partir da lista aberta pelo launcher. */
@RunWith(RobolectricTestRunner.class)
public class RelatorioDiaTest {

    /** Os campos de texto do formulário, na ordem de {@link #valores}. */
    private static final int[] CAMPOS = {R.id.cadastro_veiculos_abordados, R.id.cadastro_pessoas_abordadas,
            R.id.cadastro_pessoas_detidas, R.id.cadastro_mp_cumpridos, R.id.cadastro_blitz, R.id.cadastro_ba,
            R.id.cadastro_bo, R.id.cadastro_aip, R.id.cadastro_ard, R.id.cadastro_veiculos_recolhidos,
            R.id.cadastro_boat, R.id.cadastro_termo_const_embriaguez, R.id.cadastro_escolta,
            R.id.cadastro_disparo_arma, R.id.cadastro_unidade, R.id.cadastro_observacao,
            R.id.cadastro_graduado, R.id.cadastro_equipe1, R.id.cadastro_equipe2};
    /** O que se digita nos cinco últimos campos; nos outros, que são contagens, vai o número do campo. */
    private static final String[] TEXTOS = {"Nova Andradina/SEDE", "Sem alterações", "Sgt Silva", "Sd Souza", "Sd Reis"};

    @Test
    public void listaMostraDatasEUnidade() throws Exception {
        // Unlike occurrences, report dates are stored as dd/MM/yyyy, so the list shows them
        // unchanged.
        salvar(relatorio("01/05/2023"));

        ListView lista = abrirLista().findViewById(R.id.list_view_relatorio_do_dia);

        // One seeded report gives one laid-out row, and texto reads only that first row.
        assertEquals(1, lista.getChildCount());
        assertEquals("Data Início: 01/05/2023", texto(lista, R.id.lista_data_inicio));
        assertEquals("Data Termino: 02/05/2023", texto(lista, R.id.lista_data_temino));
        assertEquals("Unidade: Nova Andradina/SEDE", texto(lista, R.id.lista_unidade));
    }

    @Test
    public void novoRelatorioExigeOsCamposESalvaTudoUmaVez() throws Exception {
        Activity lista = abrirLista();
        Telas.tocar(lista.findViewById(R.id.fab_relatorio));
        Activity form = Telas.proxima(lista);

        // Saving the empty form must flag the graduado, equipe1 and both date fields, show the
        // toast, and write nothing.
        Telas.tocar(form.findViewById(R.id.fab));
        for (int id : new int[] {R.id.cadastro_graduado, R.id.cadastro_equipe1, R.id.cadastro_data_inicio,
                R.id.cadastro_data_termino}) {
            assertNotNull(((EditText) form.findViewById(id)).getError());
        }
        assertEquals("Verifique os campos obrigatórios", ShadowToast.getTextOfLatestToast());
        assertTrue(salvos().isEmpty());

        AutoCompleteTextView unidade = form.findViewById(R.id.cadastro_unidade);
        // Typing "E" must offer "EQUIPE TRÂNSITO" as the first suggestion for unidade.
        Telas.digitar(unidade, "E");
        assertEquals("EQUIPE TRÂNSITO", unidade.getAdapter().getItem(0));

        List<String> digitados = preencher(form);
        assertEquals("01/05/2023", Telas.campo(form, R.id.cadastro_data_inicio));
        assertEquals("02/05/2023", Telas.campo(form, R.id.cadastro_data_termino));
        Telas.tocar(form.findViewById(R.id.fab));

        List<RelatorioDiaClass> salvos = salvos();
        assertEquals(1, salvos.size());
        // Every typed field must come back unchanged: counts "0" to "13", then the five texts.
        assertEquals(digitados, valores(salvos.get(0)));
        // The picked dates are stored as dd/MM/yyyy, not in ISO form as occurrences are.
        assertEquals("01/05/2023", salvos.get(0).getData_inicio());
        assertEquals("02/05/2023", salvos.get(0).getData_termino());
        assertEquals("Relatorio salva!\nClick no botão compartilhar", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.cadastro_graduado)).setText("Sgt Lima");
        // The form remembers the saved report, so this save updates it (still one row) and the
        // toast says "atualizado".
        Telas.tocar(form.findViewById(R.id.fab));
        salvos = salvos();
        assertEquals(1, salvos.size());
        assertEquals("Sgt Lima", salvos.get(0).getGraduado());
        assertEquals("Relatorio atualizado!\nClick no botão compartilhar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editarAbreOFormularioPreenchidoEAlteraOMesmo() throws Exception {
        RelatorioDiaClass salvo = relatorio("01/05/2023");
        salvar(salvo);
        salvar(relatorio("08/05/2023"));

        Activity lista = abrirLista();
        // Row 1 is the 01/05 report: the list puts the later start date, 08/05, first.
        Telas.escolherNaLinha(lista.findViewById(R.id.list_view_relatorio_do_dia), 1, "Editar");
        Activity form = Telas.proxima(lista);

        // Each form field must show the matching saved value, read through the same CAMPOS order.
        for (int i = 0; i < CAMPOS.length; i++) {
            assertEquals(valores(salvo).get(i), Telas.campo(form, CAMPOS[i]));
        }
        assertEquals("01/05/2023", Telas.campo(form, R.id.cadastro_data_inicio));
        ((EditText) form.findViewById(R.id.cadastro_boat)).setText("9");
        Telas.tocar(form.findViewById(R.id.fab));

        List<RelatorioDiaClass> salvos = salvos();
        assertEquals(2, salvos.size());
        // In salvos the edited 01/05 report is also second; only boat changes, equipe1 keeps its
        // value, and the other report keeps "boat".
        assertEquals(salvo.getId_relatorio_dia(), salvos.get(1).getId_relatorio_dia());
        assertEquals("9", salvos.get(1).getBoat());
        assertEquals("Sd Souza", salvos.get(1).getEquipe1());
        assertEquals("boat", salvos.get(0).getBoat());
    }

    @Test
    public void deletarTiraORelatorioDoBancoEDaLista() throws Exception {
        salvar(relatorio("01/05/2023"));
        salvar(relatorio("08/05/2023"));

        ListView lista = abrirLista().findViewById(R.id.list_view_relatorio_do_dia);
        // Row 0 is the 08/05 report, so the 01/05 one is what remains.
        Telas.escolherNaLinha(lista, 0, "Deletar");

        assertEquals(1, lista.getAdapter().getCount());
        List<RelatorioDiaClass> salvos = salvos();
        assertEquals(1, salvos.size());
        assertEquals("01/05/2023", salvos.get(0).getData_inicio());
    }

    @Test
    public void compartilharDaListaDeixaDeForaAObservacaoVazia() throws Exception {
        RelatorioDiaClass salvo = relatorio("01/05/2023");
        // An empty observacao must leave no line in the shared text.
        salvo.setObservacao("");
        salvar(salvo);

        Activity lista = abrirLista();
        Telas.escolherNaLinha(lista.findViewById(R.id.list_view_relatorio_do_dia), 0, "Compartilhar");

        String texto = Telas.textoEnviado(lista);
        // The title takes the unidade, and the date line joins start and end with "p/". Count
        // fields show the words relatorio stored, e.g. aip under Autos de Infração.
        assertTrue(texto, texto.startsWith("*Relatório de SV Nova Andradina/SEDE*\n\n*Data: 01/05/2023 p/ 02/05/2023*\n\n"
                + "*Veículos Abordados:* veiculos\n*Pessoas Abordadas:* pessoas\n*Autos de Infração :* aip\n"));
        // Escolta is followed directly by Graduado de Dia because the empty observation line is
        // left out.
        assertTrue(texto, texto.endsWith("*Escolta de Preso:* escolta\n*Graduado de Dia:* Sgt Silva\n"
                + "*Equipe-1:* Sd Souza\n*Equipe-2:* Sd Reis"));
    }

    @Test
    public void compartilharDoFormularioEnviaOQueEleMostra() throws Exception {
        Activity lista = abrirLista();
        Telas.tocar(lista.findViewById(R.id.fab_relatorio));
        Activity form = Telas.proxima(lista);
        preencher(form);

        Telas.tocar(form, "Compartilhar");

        String texto = Telas.textoEnviado(form);
        assertTrue(texto, texto.startsWith("*Relatório de SV Nova Andradina/SEDE*\n\n*Data: 01/05/2023 p/ 02/05/2023*\n\n"
                + "*Veículos Abordados:* 0\n*Pessoas Abordadas:* 1\n*Autos de Infração :* 7\n"));
        // A filled observacao appears unlabelled on its own line between Escolta and Graduado.
        // Sharing from the form does not save anything.
        assertTrue(texto, texto.endsWith("*Escolta de Preso:* 12\nSem alterações\n*Graduado de Dia:* Sgt Silva\n"
                + "*Equipe-1:* Sd Souza\n*Equipe-2:* Sd Reis"));
        assertTrue(salvos().isEmpty());
    }

    /** Digita um valor em cada campo e escolhe as datas nos seletores; devolve o que digitou. */
    private static List<String> preencher(Activity form) {
        List<String> digitados = new ArrayList<>();
        for (int i = 0; i < CAMPOS.length; i++) {
            // The first 14 fields are counts and get their index, e.g. i = 7 gives "7" for aip.
            // Fields 14 to 18 take TEXTOS[0..4], e.g. i = 16 gives "Sgt Silva" for graduado.
            // CAMPOS must therefore hold exactly 14 plus TEXTOS.length ids.
            String valor = i < 14 ? String.valueOf(i) : TEXTOS[i - 14];
            ((EditText) form.findViewById(CAMPOS[i])).setText(valor);
            digitados.add(valor);
        }
        // Month 4 is May because the picker counts months from 0, so start is 01/05/2023 and end
        // is 02/05/2023.
        Telas.tocar(form.findViewById(R.id.cadastro_data_inicio));
        Telas.escolherData(2023, 4, 1);
        Telas.tocar(form.findViewById(R.id.cadastro_data_termino));
        Telas.escolherData(2023, 4, 2);
        return digitados;
    }

    /** Os campos do relatório na ordem de {@link #CAMPOS}. */
    private static List<String> valores(RelatorioDiaClass r) {
        // Must keep the CAMPOS order, since the whole list is compared element by element against
        // what preencher typed and against the form fields.
        return Arrays.asList(r.getVeículos_abordados(), r.getPessoas_abordadas(), r.getPessoas_detidas(),
                r.getMp_cumpridos(), r.getBlitz_realizadas(), r.getBa_confeccionados(), r.getBo_confeccionados(),
                r.getAip_confeccionados(), r.getArd_confeccionados(), r.getVeiculo_recolhido(), r.getBoat(),
                r.getTermo_const_embriaguez(), r.getEscolta(), r.getDisparo_arma(), r.getUnidade(),
                r.getObservacao(), r.getGraduado(), r.getEquipe1(), r.getEquipe2());
    }

    /**
     * Each count gets a word instead of a number, and the five texts come from TEXTOS. The end
     * date is always 02/05/2023, whatever start date is passed in.
     */
    private static RelatorioDiaClass relatorio(String inicio) {
        RelatorioDiaClass r = new RelatorioDiaClass();
        r.setVeículos_abordados("veiculos");
        r.setPessoas_abordadas("pessoas");
        r.setPessoas_detidas("detidas");
        r.setMp_cumpridos("mp");
        r.setBlitz_realizadas("blitz");
        r.setBa_confeccionados("ba");
        r.setBo_confeccionados("bo");
        r.setAip_confeccionados("aip");
        r.setArd_confeccionados("ard");
        r.setVeiculo_recolhido("recolhidos");
        r.setBoat("boat");
        r.setTermo_const_embriaguez("termo");
        r.setEscolta("escolta");
        r.setDisparo_arma("disparo");
        r.setUnidade(TEXTOS[0]);
        r.setObservacao(TEXTOS[1]);
        r.setGraduado(TEXTOS[2]);
        r.setEquipe1(TEXTOS[3]);
        r.setEquipe2(TEXTOS[4]);
        r.setData_inicio(inicio);
        r.setData_termino("02/05/2023");
        return r;
    }

    private static Activity abrirLista() throws Exception {
        return Telas.abrirDoLauncher(RelatorioDoDiaActivity.class);
    }

    /**
     * Reads the first row only, which is enough for the single-report list test.
     */
    private static String texto(ListView lista, int id) {
        return ((TextView) lista.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Writes straight to the database, bypassing the screens, and must run before abrirLista so
     * the list shows the row.
     */
    private static void salvar(RelatorioDiaClass r) {
        RelatorioDiaDAO dao = new RelatorioDiaDAO(RuntimeEnvironment.getApplication());
        dao.insere(r);
        dao.close();
    }

    private static List<RelatorioDiaClass> salvos() {
        RelatorioDiaDAO dao = new RelatorioDiaDAO(RuntimeEnvironment.getApplication());
        // Rows come back in buscaRelatorioDia order, which the edit and delete tests expect to put
        // the 08/05 report before the 01/05 one.
        List<RelatorioDiaClass> salvos = dao.buscaRelatorioDia();
        dao.close();
        return salvos;
    }
}
