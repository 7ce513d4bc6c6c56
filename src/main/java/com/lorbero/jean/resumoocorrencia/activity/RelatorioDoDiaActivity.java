/*
 * Lists the saved daily reports and lets the user add, share, edit or delete them. Each onResume
 * reloads the full list from RelatorioDiaDAO into relatorioDiaClasses and hands it to a new
 * AdapterRelatorioDia, so changes made in RelatorioDoDiaCadastroActivity show up on return. A long
 * press opens a context menu whose item ids 1, 2 and 3 are dispatched in onContextItemSelected.
 * Share and delete look the report up in relatorioDiaClasses by the pressed row position, so that
 * list must stay in the same order as the rows shown.
 */
package com.lorbero.jean.resumoocorrencia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorbero.jean.resumoocorrencia.R;
import com.lorbero.jean.resumoocorrencia.adapter.AdapterRelatorioDia;
import com.lorbero.jean.resumoocorrencia.clases.RelatorioDiaClass;
import com.lorbero.jean.resumoocorrencia.dao.RelatorioDiaDAO;
import com.lorbero.jean.resumoocorrencia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RelatorioDoDiaActivity extends AppCompatActivity {

    /**
     * Rebuilt in every onResume around relatorioDiaClasses; deletar asks it to redraw after
     * removing an entry.
     */
    private AdapterRelatorioDia adapter;
    /**
     * Reports in list order, reloaded from the database on each onResume; the context-menu row
     * position indexes straight into it.
     */
    private List<RelatorioDiaClass> relatorioDiaClasses;
    /**
     * Holds the report last picked for sharing; only compartilharRelatorio writes it.
     */
    private RelatorioDiaClass relatorioDiaClass;
    private ListView listaRelatorioDia;
    private Util util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtorio_do_dia);

        Toolbar toolbar = findViewById(R.id.toolbar_relatorio);
        toolbar.setTitle("GOM - Relatório");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Created here, before onResume runs, because buscarRelatorios uses it for each loaded
        // report.
        util = new Util(this);

        //FloatButtom add novo Relatorio
        FloatingActionButton fab = findViewById(R.id.fab_relatorio);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirRelatorioCadastro();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading must come first, because the adapter below is built from the list this call
        // assigns.
        buscarRelatorios();
        //adapter list
        listaRelatorioDia = findViewById(R.id.list_view_relatorio_do_dia);
        adapter = new AdapterRelatorioDia(relatorioDiaClasses, this);
        listaRelatorioDia.setAdapter(adapter);
        //Deletar por Long Click
        listaRelatorioDia.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                contextMenu.add(0, 1, 0, "Compartilhar");
                contextMenu.add(0, 2, 0, "Editar");
                contextMenu.add(0, 3, 0, "Deletar");
            }
        });
    }

    private void buscarRelatorios() {
        // Opens the DAO just for this query and closes it once the list is in hand.
        RelatorioDiaDAO dao = new RelatorioDiaDAO(this);
        relatorioDiaClasses = dao.buscaRelatorioDia();
        dao.close();
        for (RelatorioDiaClass rdc : relatorioDiaClasses) {
            util.formatarData(rdc.getData_inicio());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Row position of the long-pressed item, used as an index into relatorioDiaClasses for
        // share and delete.
        int index = menuInfo.position;
        switch (item.getItemId()) {
            case 1:
                compartilharRelatorio(index);
                break;
            case 2:
                // Edit passes the selected report as the "relClass" extra; the form activity reads
                // that key to fill its fields and to update instead of insert.
                RelatorioDiaClass relClass = (RelatorioDiaClass) listaRelatorioDia
                        .getItemAtPosition(index);
                Intent intent = new Intent(this, RelatorioDoDiaCadastroActivity.class);
                intent.putExtra("relClass", relClass);
                startActivity(intent);
                break;
            case 3:
                deletar(index);
                break;
        }
        return super.onContextItemSelected(item);
    }


    private void compartilharRelatorio(int index) {
        relatorioDiaClass = relatorioDiaClasses.get(index);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Builds HTML with <br> between fields. Html.fromHtml(...).toString() turns those into
        // line breaks and drops the tags, so the plain-text share carries one field per line with
        // the asterisks kept as typed. The observation line is left out when its text is empty.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml(
                        "*Relatório de SV " + relatorioDiaClass.getUnidade() +
                                "*<br><br>*Data: " + relatorioDiaClass.getData_inicio() + " p/ "
                                + relatorioDiaClass.getData_termino() + "*" +
                                "<br><br>*Veículos Abordados:* " + relatorioDiaClass.getVeículos_abordados() +
                                "<br>*Pessoas Abordadas:* " + relatorioDiaClass.getPessoas_abordadas() +
                                "<br>*Autos de Infração :* " + relatorioDiaClass.getAip_confeccionados() +
                                "<br>*Veículos Recolhidos:* " + relatorioDiaClass.getVeiculo_recolhido() +
                                "<br>*MP Cumpridos:* " + relatorioDiaClass.getMp_cumpridos() +
                                "<br>*Blitz:* " + relatorioDiaClass.getBlitz_realizadas() +
                                "<br>*BOAT:* " + relatorioDiaClass.getBoat() +
                                "<br>*BA:* " + relatorioDiaClass.getBa_confeccionados() +
                                "<br>*BO:* " + relatorioDiaClass.getBo_confeccionados() +
                                "<br>*Termo Const. Embriaguez:* " + relatorioDiaClass.getTermo_const_embriaguez() +
                                "<br>*Pessoas Encaminhadads DP:* " + relatorioDiaClass.getPessoas_detidas() +
                                "<br>*Escolta de Preso:* " + relatorioDiaClass.getEscolta() +
                                (relatorioDiaClass.getObservacao().isEmpty() ? "" : "<br>" + relatorioDiaClass.getObservacao()) +
                                "<br>*Graduado de Dia:* " + relatorioDiaClass.getGraduado() +
                                "<br>*Equipe-1:* " + relatorioDiaClass.getEquipe1() +
                                "<br>*Equipe-2:* " + relatorioDiaClass.getEquipe2()
                ).toString());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void deletar(int index) {
        RelatorioDiaDAO dao = new RelatorioDiaDAO(this);
        // The row is deleted from the database first, then removed at the same index from the
        // in-memory list so the view matches without a reload.
        dao.deletarRelatorioDia(relatorioDiaClasses.get(index));
        dao.close();

        relatorioDiaClasses.remove(index);
        adapter.notifyDataSetChanged();
        Toast.makeText(this, "Ocorrência Deletada", Toast.LENGTH_SHORT).show();
    }

    private void abrirRelatorioCadastro() {
        // Started without the "relClass" extra, so the form creates a new report and saves it with
        // an insert.
        Intent intent = new Intent(this, RelatorioDoDiaCadastroActivity.class);
        startActivity(intent);
    }

    public void addRelatorio() {
        // Replaces the list with three new RelatorioDiaClass instances and does not touch the
        // adapter or the database.
        relatorioDiaClasses = new ArrayList<RelatorioDiaClass>();

        RelatorioDiaClass relatorioDiaClass1 = new RelatorioDiaClass();
        relatorioDiaClasses.add(relatorioDiaClass1);

        RelatorioDiaClass relatorioDiaClass2 = new RelatorioDiaClass();
        relatorioDiaClasses.add(relatorioDiaClass2);

        RelatorioDiaClass relatorioDiaClass3 = new RelatorioDiaClass();
        relatorioDiaClasses.add(relatorioDiaClass3);
    }
}
