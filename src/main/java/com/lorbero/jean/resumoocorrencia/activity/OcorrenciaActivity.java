/*
 * Shows stored occurrence records in a list and lets the user share, edit or delete one from a
 * long-press context menu. onResume reloads the records from OcorrenciaDAO and wraps them in a new
 * adapter, so the list reflects changes made elsewhere. The menu item IDs 1, 2 and 3 route through
 * onContextItemSelected, using the row position, to the share, edit and delete paths.
 * ocorrenciaClasses is the shared state: sharing and deleting index it by that position, so it
 * must stay in the adapter's order. The floating button and the edit path both open
 * OcorrenciaCadastroActivity, but only the edit path passes the record along.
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
import com.lorbero.jean.resumoocorrencia.adapter.AdapterOcorrencia;
import com.lorbero.jean.resumoocorrencia.clases.OcorrenciaClass;
import com.lorbero.jean.resumoocorrencia.dao.OcorrenciaDAO;
import com.lorbero.jean.resumoocorrencia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OcorrenciaActivity extends AppCompatActivity {

    /**
     * Records currently shown; replaced on every resume and given to the adapter, so a
     * context-menu position indexes straight into it.
     */
    private List<OcorrenciaClass> ocorrenciaClasses;
    private ListView listaDeOcorrencia;
    private AdapterOcorrencia adapter;
    private OcorrenciaClass ocorrenciaClass;
    private Util util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_ocorrencia );

        Toolbar toolbar = findViewById( R.id.toolbar );
        toolbar.setTitle( "GOM - Resumo Ocorrência" );
        setSupportActionBar( toolbar );
        toolbar.setNavigationIcon( R.drawable.ic_arrow_white_24dp );
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        } );

        // Built here because onResume, which always follows onCreate, formats dates and times
        // through it.
        util = new Util( this );

        FloatingActionButton fab = findViewById( R.id.fab );
        fab.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirOcorrenciaCadastro();
            }
        } );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading in onResume rather than onCreate means a record added or edited in the register
        // screen appears once the user returns here.
        buscarOcorrencias();
        listaDeOcorrencia = findViewById( R.id.list_view_ocorrencia );
        adapter = new AdapterOcorrencia( ocorrenciaClasses,this );
        listaDeOcorrencia.setAdapter( adapter );

        // The IDs 1, 2 and 3 given here must match the cases in onContextItemSelected, or a tap
        // does nothing.
        listaDeOcorrencia.setOnCreateContextMenuListener( new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                menu.add( 0,1,0,"Compartilhar" );
                menu.add( 0,2,0,"Editar" );
                menu.add( 0,3,0,"Deletar" );
            }
        } );
    }

    private void buscarOcorrencias(){
        // A DAO is opened for one read and closed straight away, so no connection stays open
        // between resumes.
        OcorrenciaDAO ocorrenciaDAO = new OcorrenciaDAO( this );
        ocorrenciaClasses = ocorrenciaDAO.buscaOcorrencia();
        ocorrenciaDAO.close();

        for (OcorrenciaClass oc: ocorrenciaClasses) {
            util.formatarData( oc.getData() );
            util.formatarHora( oc.getHora() );

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu belongs to the ListView, which reports the long-pressed row as
        // AdapterContextMenuInfo, so this cast holds.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final int position = menuInfo.position;

        switch (item.getItemId()){
            case 1:
                compartilharOcorrencia( position );
                break;
            case 2:
                // Editing takes the row from the ListView, so the cast requires the adapter to
                // return the record itself for that position.
                OcorrenciaClass ocorrenciaClasse = (OcorrenciaClass) listaDeOcorrencia.getItemAtPosition( position );
                Intent intent = new Intent( this,OcorrenciaCadastroActivity.class );
                // The edit screen reads the record from this extra under the key ocorrenciaClass.
                intent.putExtra( "ocorrenciaClass",ocorrenciaClasse );
                startActivity( intent );
                break;
            case 3:
                deletar( position );
        }
        return super.onContextItemSelected( item );
    }

    private void compartilharOcorrencia(int posicao) {
        ocorrenciaClass = ocorrenciaClasses.get( posicao );

        // The summary is built as HTML with <br> breaks and then flattened by Html.fromHtml, so
        // each break becomes a newline. The asterisks around labels pass through as literal
        // characters.
        StringBuilder texto = new StringBuilder();
        texto.append( "Resumo de Ocorrência" );
        texto.append( "<br>" );
        //Equipe
        texto.append( "*Equipe:* " );
        // Null fields become empty text so that "null" never appears. For example, equipe "RP-1"
        // with a null unidade gives "*Equipe:* RP-1 - ".
        texto.append( ocorrenciaClass.getEquipe() == null ? "" : ocorrenciaClass.getEquipe() );
        texto.append( " - " );
        texto.append( ocorrenciaClass.getUnidade() == null ? "" : ocorrenciaClass.getUnidade() );
        texto.append( "<br>" );
        //Fato
        texto.append( "*Fato:* " );
        texto.append( ocorrenciaClass.getFato() == null ? "" : ocorrenciaClass.getFato() );
        texto.append( "<br>" );
        //Data
        texto.append( "*Data:* " );
        texto.append( ocorrenciaClass.getData() == null ? "" : util.formatarData( ocorrenciaClass.getData() ) );
        texto.append( "<br>" );
        //Hora
        texto.append( "*Hora:* " );
        texto.append( ocorrenciaClass.getHora() == null ? "" : util.formatarHora( ocorrenciaClass.getHora() ) );
        texto.append( "<br>" );
        //Local
        texto.append( "*Local:* " );
        texto.append( ocorrenciaClass.getLogradouro() == null ? "" : ocorrenciaClass.getLogradouro() );
        texto.append( "<br>" );
        //Apreensão
        texto.append( "*Apreensão:* " );
        // Here an empty string also counts as missing and prints "S/A", while other fields leave a
        // blank.
        texto.append( (ocorrenciaClass.getObjetoApreendido() == null || ocorrenciaClass.getObjetoApreendido().isEmpty()) ? "S/A" : ocorrenciaClass.getObjetoApreendido() );
        texto.append( "<br>" );
        //Autor
        texto.append( "*Autor:* " );
        texto.append( (ocorrenciaClass.getAutor() == null || ocorrenciaClass.getAutor().isEmpty()) ? "S/A" : ocorrenciaClass.getAutor() );
        texto.append( "<br>" );
        //B.O.Sigo
        texto.append( "*B.O Sigo:* " );
        texto.append( ocorrenciaClass.getBoSigo() == null ? "" : ocorrenciaClass.getBoSigo() );
        texto.append( "<br>" );
        //Anexo
        texto.append( "*Anexo:* " );
        // A null foto or video count prints as 0. With foto 2 and a null video, the line reads "2
        // Foto's e 0 Vídeo's".
        texto.append( (ocorrenciaClass.getFoto() == null ? "0 Foto's" : ocorrenciaClass.getFoto() + " Foto's" ) + " e " + (ocorrenciaClass.getVideo() == null ? "0 Vídeo's" : ocorrenciaClass.getVideo() + " Video's" ));
        texto.append( "<br><br>" );
        //Unidade e data por extenso
        texto.append( ocorrenciaClass.getUnidade() == null ? "" : ocorrenciaClass.getUnidade());
        texto.append( ", " );
        texto.append( ocorrenciaClass.getData() != null ? util.formatarDataExtenso( ocorrenciaClass.getData() ) : "" );

        Intent intent = new Intent();
        intent.setAction( Intent.ACTION_SEND );
        // ACTION_SEND with text/plain offers the summary to any app that accepts shared text.
        intent.putExtra( Intent.EXTRA_TEXT, Html.fromHtml( texto.toString() ).toString() );
        intent.setType( "text/plain" );
        startActivity( intent );
    }

    private void deletar(int posicao) {
        OcorrenciaDAO ocorrenciaDAO = new OcorrenciaDAO( this );
        // The record is deleted from storage first. Then the same index is removed from the
        // in-memory list and the adapter is notified, so the row disappears without a reload.
        ocorrenciaDAO.deletarOcorrencia( ocorrenciaClasses.get( posicao ) );
        ocorrenciaDAO.close();

        // posicao is an int, so this removes by index rather than by matching the object.
        ocorrenciaClasses.remove( posicao );
        adapter.notifyDataSetChanged();

        Toast.makeText( this, "Ocorrência Deletada", Toast.LENGTH_SHORT ).show();
    }

    private void abrirOcorrenciaCadastro() {
        // No extra is attached here, unlike the Editar path, so the register screen gets no
        // existing record.
        startActivity( new Intent( this,OcorrenciaCadastroActivity.class ) );
    }

    public void addOcorrencia(){
        ocorrenciaClasses = new ArrayList<>();
        OcorrenciaClass ocorrenciaClass = new OcorrenciaClass();
        ocorrenciaClass.setEquipe( "RP-1" );
        ocorrenciaClass.setFato( "Furto" );
        ocorrenciaClass.setData( "07/10/2018" );
        ocorrenciaClass.setHora( "18h50min" );
        ocorrenciaClass.setBoSigo( "001/2018" );
        ocorrenciaClass.setUnidade("CPA-1/8BPM/NOVA ANDRADINA");
        ocorrenciaClasses.add( ocorrenciaClass );

        ocorrenciaClass = new OcorrenciaClass();
        ocorrenciaClass.setEquipe( "RP-1" );
        ocorrenciaClass.setFato( "Violência Doméstica" );
        ocorrenciaClass.setData( "07/10/2018" );
        ocorrenciaClass.setHora( "17h20min" );
        ocorrenciaClass.setBoSigo( "002/2018" );
        ocorrenciaClass.setUnidade("CPA-1/8BPM/NOVA ANDRADINA");
        ocorrenciaClasses.add( ocorrenciaClass );

        ocorrenciaClass = new OcorrenciaClass();
        ocorrenciaClass.setEquipe( "RP-1" );
        ocorrenciaClass.setFato( "Furto/Arrombamento" );
        ocorrenciaClass.setData( "07/10/2018" );
        ocorrenciaClass.setHora( "10h40min" );
        ocorrenciaClass.setBoSigo( "003/2018" );
        ocorrenciaClass.setUnidade("CPA-1/8BPM/NOVA ANDRADINA");
        ocorrenciaClasses.add( ocorrenciaClass );
    }
}
