/*
 * Form for creating or editing one daily report, then saving it through RelatorioDiaDAO or sending
 * it as text. onCreate binds the input views, then either fills them from a RelatorioDiaClass
 * passed in the "relClass" extra or starts from an empty one; that object lives in relClass for
 * the whole screen. getDados copies every form field back into relClass and runs before both
 * saving and sharing, so what is stored or shared is the current form content. The floating button
 * saves after checking four required fields, and the toolbar's share item builds the same text the
 * list screen shares.
 */
package com.lorbero.jean.resumoocorrencia.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.lorbero.jean.resumoocorrencia.R;
import com.lorbero.jean.resumoocorrencia.clases.RelatorioDiaClass;
import com.lorbero.jean.resumoocorrencia.dao.RelatorioDiaDAO;
import com.lorbero.jean.resumoocorrencia.util.Util;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RelatorioDoDiaCadastroActivity extends AppCompatActivity {

    private EditText mveículos_abordados;
    private EditText mpessoas_abordadas;
    private EditText mpessoas_detidas;
    private EditText mmp_cumpridos;
    private EditText mblitz_realizadas;
    private EditText mba_confeccionados;
    private EditText mbo_confeccionados;
    private EditText maip_confeccionados;
    private EditText mard_confeccionados;
    private AutoCompleteTextView munidade;
    private EditText mobservacao;
    private EditText mdata_inicio;
    private EditText mdata_termino;
    private EditText mveiculo_recolhido;
    private EditText mboat;
    private EditText mtermo_const_embriaguez;
    private EditText mescolta;
    private EditText mdisparo_arma;
    private EditText mato_infracional;
    private EditText mvisitas_comércio;
    private EditText mdisparo_alarme_correios;
    private EditText mgraduado;
    private EditText mequipe1;
    private EditText mequipe2;
    private Util util;
    /**
     * The report being edited. It comes from the intent or is created empty in onCreate, so it is
     * non-null from then on, and its id decides between insert and update.
     */
    private RelatorioDiaClass relClass;
    private AutoCompleteTextView mbatalhao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatorio_dia_cadastro);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Cadastro");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        // The back arrow closes the form without saving.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salvarRelatorioDia();
            }
        });
        util = new Util(this);


        // Each field is bound by view id; preencheFormulario and getDados copy between these views
        // and relClass, so a new field must be added in all three places.
        mveículos_abordados = findViewById(R.id.cadastro_veiculos_abordados);
        mpessoas_abordadas = findViewById(R.id.cadastro_pessoas_abordadas);
        mpessoas_detidas = findViewById(R.id.cadastro_pessoas_detidas);
        mmp_cumpridos = findViewById(R.id.cadastro_mp_cumpridos);
        mblitz_realizadas = findViewById(R.id.cadastro_blitz);
        mba_confeccionados = findViewById(R.id.cadastro_ba);
        mbo_confeccionados = findViewById(R.id.cadastro_bo);
        maip_confeccionados = findViewById(R.id.cadastro_aip);
        mard_confeccionados = findViewById(R.id.cadastro_ard);
        munidade = findViewById(R.id.cadastro_unidade);
        mdata_inicio = findViewById(R.id.cadastro_data_inicio);
        mdata_termino = findViewById(R.id.cadastro_data_termino);
        mveiculo_recolhido = findViewById(R.id.cadastro_veiculos_recolhidos);
        mboat = findViewById(R.id.cadastro_boat);
        mtermo_const_embriaguez = findViewById(R.id.cadastro_termo_const_embriaguez);
        mescolta = findViewById(R.id.cadastro_escolta);
        mdisparo_arma = findViewById(R.id.cadastro_disparo_arma);
        mgraduado = findViewById(R.id.cadastro_graduado);
        mequipe1 = findViewById(R.id.cadastro_equipe1);
        mequipe2 = findViewById(R.id.cadastro_equipe2);
        mobservacao = findViewById(R.id.cadastro_observacao);

        // Present when the list screen's edit action opened this form, absent when it was opened
        // to add a new report.
        relClass = (RelatorioDiaClass) getIntent().getSerializableExtra("relClass");
        // se relClass tem alguém dentro ele altera senão nem entra lá.
        if (relClass != null) {
            preencheFormulario();
        } else {
            relClass = new RelatorioDiaClass();
        }
    }

    /**
     * Copies relClass into the form; called only from onCreate for an existing report, after all
     * views are bound.
     */
    private void preencheFormulario() {
        //preenche dados do edit text
        mveículos_abordados.setText(relClass.getVeículos_abordados());
        mpessoas_abordadas.setText(relClass.getPessoas_abordadas());
        mpessoas_detidas.setText(relClass.getPessoas_detidas());
        mmp_cumpridos.setText(relClass.getMp_cumpridos());
        mblitz_realizadas.setText(relClass.getBlitz_realizadas());
        mba_confeccionados.setText(relClass.getBa_confeccionados());
        mbo_confeccionados.setText(relClass.getBo_confeccionados());
        maip_confeccionados.setText(relClass.getAip_confeccionados());
        mard_confeccionados.setText(relClass.getArd_confeccionados());
        munidade.setText(relClass.getUnidade());
        mobservacao.setText(relClass.getObservacao());
        mdata_inicio.setText(relClass.getData_inicio());
        mdata_termino.setText(relClass.getData_termino());
        mveiculo_recolhido.setText(relClass.getVeiculo_recolhido());
        mboat.setText(relClass.getBoat());
        mtermo_const_embriaguez.setText(relClass.getTermo_const_embriaguez());
        mescolta.setText(relClass.getEscolta());
        mdisparo_arma.setText(relClass.getDisparo_arma());
        mgraduado.setText(relClass.getGraduado());
        mequipe1.setText(relClass.getEquipe1());
        mequipe2.setText(relClass.getEquipe2());
    }

    /**
     * Checks each required field on its own instead of stopping at the first empty one, so every
     * missing field gets its own error mark in one tap. Only the text length is checked, so a
     * field holding just spaces passes.
     */
    private void salvarRelatorioDia() {
        //validate fields
        boolean valid = true;

        if (mgraduado.getText().toString().length() == 0) {
            mgraduado.setError("Graduado é Obrigatória");
            valid = false;
        }

        if (mequipe1.getText().toString().length() == 0) {
            mequipe1.setError("Equipe é Obrigatória");
            valid = false;
        }

        if (mdata_inicio.getText().toString().length() == 0) {
            mdata_inicio.setError("Data é Obrigatória");
            valid = false;
        }
        if (mdata_termino.getText().toString().length() == 0) {
            mdata_termino.setError("Data é Obrigatória");
            valid = false;
        }

        // Runs only when all four required fields are filled; otherwise only the error toast is
        // shown and nothing is stored.
        if (valid) {
            //tira o soft key
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while the input method is active, before the
            // confirmation toast appears.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            //pega os dados
            getDados();
            String status;
            RelatorioDiaDAO dao = new RelatorioDiaDAO(this);
            // A report without an id is inserted and one that already has an id is updated; status
            // picks the word shown in the toast.
            if (relClass.getId_relatorio_dia() == null || relClass.getId_relatorio_dia() == "") {
                dao.insere(relClass);
                status = "salva";
            } else {
                dao.altera(relClass);
                status = "atualizado";
            }
            // The DAO is closed before the toast, whichever branch ran.
            dao.close();
            Toasty.success(this, "Relatorio " + status + "!\nClick no botão compartilhar", Toast.LENGTH_LONG, true).show();
        } else {
            Toasty.error(this, "Verifique os campos obrigatórios", Toast.LENGTH_LONG, true).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unit suggestions are attached on every resume, replacing the adapter each time.
        setarUnidade();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ocorrencia, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.menu_item_share:
                // Shares straight from the form, whether or not it has been saved.
                compartilharRelatorio();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void compartilharRelatorio() {
        // Copies the form into relClass first, so the shared text reflects unsaved edits and an
        // empty observation is an empty string rather than missing.
        getDados();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Same text layout as the list screen's share: Html.fromHtml turns the <br> tags into line
        // breaks, and toString drops the rest of the markup while keeping the asterisks as plain
        // characters. The observation line is skipped when the field is empty.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml(
                        "*Relatório de SV " + relClass.getUnidade() +
                                "*<br><br>*Data: " + relClass.getData_inicio() + " p/ "
                                + relClass.getData_termino() + "*" +
                                "<br><br>*Veículos Abordados:* " + relClass.getVeículos_abordados() +
                                "<br>*Pessoas Abordadas:* " + relClass.getPessoas_abordadas() +
                                "<br>*Autos de Infração :* " + relClass.getAip_confeccionados() +
                                "<br>*Veículos Recolhidos:* " + relClass.getVeiculo_recolhido() +
                                "<br>*MP Cumpridos:* " + relClass.getMp_cumpridos() +
                                "<br>*Blitz:* " + relClass.getBlitz_realizadas() +
                                "<br>*BOAT:* " + relClass.getBoat() +
                                "<br>*BA:* " + relClass.getBa_confeccionados() +
                                "<br>*BO:* " + relClass.getBo_confeccionados() +
                                "<br>*Termo Const. Embriaguez:* " + relClass.getTermo_const_embriaguez() +
                                "<br>*Pessoas Encaminhadads DP:* " + relClass.getPessoas_detidas() +
                                "<br>*Escolta de Preso:* " + relClass.getEscolta() +
                                (relClass.getObservacao().isEmpty() ? "" : "<br>" + relClass.getObservacao()) +
                                "<br>*Graduado de Dia:* " + relClass.getGraduado() +
                                "<br>*Equipe-1:* " + relClass.getEquipe1() +
                                "<br>*Equipe-2:* " + relClass.getEquipe2()
                ).toString());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Offers four fixed unit names as suggestions in the unit field. A typed value outside the
     * list is still kept, since getDados reads whatever text the field holds.
     */
    private void setarUnidade() {
        List<String> unidades = new ArrayList<String>();
        unidades.add("Nova Andradina/SEDE");
        unidades.add("EQUIPE TRÂNSITO");
        unidades.add("CPA-1/8°BPM/1ªCIA/4PEL BATAYPORÃ-MS");
        unidades.add("2° CIA/8 BPM/ Ivinhema-Ms");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, android.R.layout.select_dialog_item, unidades);
        // Same view as munidade, looked up again by the same id.
        AutoCompleteTextView autoCompleteTextView = findViewById(R.id.cadastro_unidade);
        // Threshold 1 shows suggestions after the first typed character.
        autoCompleteTextView.setThreshold(1);//will start working from first character
        autoCompleteTextView.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        autoCompleteTextView.setTextColor(Color.BLUE);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
            }
        });
    }

    /**
     * Opens a date picker starting on today's date and writes the chosen day into the start-date
     * field as day/month/year.
     */
    public void onClickData(View view) {
        Calendar calendar = Calendar.getInstance();
        int ano = calendar.get(Calendar.YEAR);
        int mes = calendar.get(Calendar.MONTH);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);


        // Pattern "00" pads to at least two digits: day 5 becomes "05", while a four-digit year
        // stays as it is.
        final DecimalFormat df = new DecimalFormat("00");
        DatePickerDialog datePickerDialog = new DatePickerDialog(RelatorioDoDiaCadastroActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dia) {
                // The picker's month is zero-based, so month + 1 gives the calendar month; a
                // picked month index of 2 is written as "03".
                mdata_inicio.setText(df.format(dia) + "/" + df.format(month + 1) + "/" + df.format(year));


            }
        }, ano, mes, dia);

        datePickerDialog.show();
    }

    /**
     * Same as onClickData, but writes into the end-date field.
     */
    public void onClickData2(View view) {
        Calendar calendar = Calendar.getInstance();
        int ano = calendar.get(Calendar.YEAR);
        int mes = calendar.get(Calendar.MONTH);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);


        final DecimalFormat df = new DecimalFormat("00");
        DatePickerDialog datePickerDialog = new DatePickerDialog(RelatorioDoDiaCadastroActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dia) {
                mdata_termino.setText(df.format(dia) + "/" + df.format(month + 1) + "/" + df.format(year));


            }
        }, ano, mes, dia);

        datePickerDialog.show();
    }

    /**
     * Copies every bound field into relClass as plain text, including fields the share text leaves
     * out, such as mard_confeccionados and mdisparo_arma; empty fields become empty strings.
     */
    public void getDados() {
        relClass.setVeículos_abordados(mveículos_abordados.getText().toString());
        relClass.setPessoas_abordadas(mpessoas_abordadas.getText().toString());
        relClass.setPessoas_detidas(mpessoas_detidas.getText().toString());
        relClass.setMp_cumpridos(mmp_cumpridos.getText().toString());
        relClass.setBlitz_realizadas(mblitz_realizadas.getText().toString());
        relClass.setBa_confeccionados(mba_confeccionados.getText().toString());
        relClass.setBo_confeccionados(mbo_confeccionados.getText().toString());
        relClass.setAip_confeccionados(maip_confeccionados.getText().toString());
        relClass.setArd_confeccionados(mard_confeccionados.getText().toString());
        relClass.setUnidade(munidade.getText().toString());
        relClass.setObservacao(mobservacao.getText().toString());
        relClass.setData_inicio(mdata_inicio.getText().toString());
        relClass.setData_termino(mdata_termino.getText().toString());
        relClass.setVeiculo_recolhido(mveiculo_recolhido.getText().toString());
        relClass.setBoat(mboat.getText().toString());
        relClass.setTermo_const_embriaguez(mtermo_const_embriaguez.getText().toString());
        relClass.setEscolta(mescolta.getText().toString());
        relClass.setDisparo_arma(mdisparo_arma.getText().toString());
        relClass.setGraduado(mgraduado.getText().toString());
        relClass.setEquipe1(mequipe1.getText().toString());
        relClass.setEquipe2(mequipe2.getText().toString());
    }
}
