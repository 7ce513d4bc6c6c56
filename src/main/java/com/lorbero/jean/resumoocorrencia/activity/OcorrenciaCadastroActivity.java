/*
 * Lets the user fill in, save and share a summary of an occurrence record. onCreate binds the form
 * widgets. If the launching intent carries an OcorrenciaClass under "ocorrenciaClass", the form is
 * filled from it; otherwise the screen starts with a new empty object. The save button and the
 * share menu item both copy the widgets into that one shared object through getDados. Saving then
 * inserts or updates it through OcorrenciaDAO, depending on its id, while sharing sends it as
 * formatted plain text. Date and time are typed only through picker dialogs, and three fields get
 * suggestion lists that are rebuilt on every resume.
 */
package com.lorbero.jean.resumoocorrencia.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lorbero.jean.resumoocorrencia.R;
import com.lorbero.jean.resumoocorrencia.clases.OcorrenciaClass;
import com.lorbero.jean.resumoocorrencia.dao.OcorrenciaDAO;
import com.lorbero.jean.resumoocorrencia.util.Util;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OcorrenciaCadastroActivity extends AppCompatActivity {
  /**
   * The single record this screen edits, shared by save and share; getDados overwrites its fields
   * from the widgets each time either action runs, and its id decides insert versus update.
   */
  private OcorrenciaClass ocorrenciaClass;

  private AutoCompleteTextView mEquipe, mFato, mUnidade;
  /**
   * mData and mHora lose their key listeners in onCreate, so their text comes only from
   * onClickData and onClickHora; the pickers always write fixed formats, "dd/MM/yyyy" and
   * "HH:mm:00".
   */
  private EditText mData, mHora, mLogradouro, mObjetoDelito, mAutor, mObjetoApreendido, mComunicante, mVitima, mBOSigo,
    mComponentesEquipe, mFoto, mVideo;
  /**
   * Stored as the string "SIM" when checked and "NÃO" otherwise; preencheFormulario reads it back
   * by comparing with "SIM".
   */
  private CheckBox mAnexo;

  private Util util;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ocorrencia_cadastro);

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("Cadastro");
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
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
        salvarResumoOcorrencia();
      }
    });

    // Must be created before preencheFormulario runs below, because filling the form formats the
    // stored date through util.
    util = new Util(this);

    mEquipe = findViewById(R.id.cadastro_equipe);
    mFato = findViewById(R.id.cadastro_fato);
    mData = findViewById(R.id.cadastro_data);
    // Removing the key listener stops keyboard typing, so the value can only be set by the date
    // picker.
    mData.setKeyListener(null);
    mHora = findViewById(R.id.cadastro_hora);
    mHora.setKeyListener(null);
    mLogradouro = findViewById(R.id.cadastro_logradouro);
    mObjetoDelito = findViewById(R.id.cadastro_objeto_delito);
    mAutor = findViewById(R.id.cadastro_autor);
    mObjetoApreendido = findViewById(R.id.cadastro_objeto_apreendido);
    mComunicante = findViewById(R.id.cadastro_comunicante);
    mVitima = findViewById(R.id.cadastro_vitima);
    mBOSigo = findViewById(R.id.cadastro_bo_sigo);
    mComponentesEquipe = findViewById(R.id.cadastro_componentes_equipe);
    mUnidade = findViewById(R.id.cadastro_unidade);
    mAnexo = findViewById(R.id.cadastro_anexo);
    mFoto = findViewById(R.id.cadastro_foto);
    mVideo = findViewById(R.id.cadastro_video);

    // getSerializableExtra returns null when the extra is absent, which is how a new record is
    // told apart from an edit.
    ocorrenciaClass = (OcorrenciaClass) getIntent().getSerializableExtra("ocorrenciaClass");

    if (ocorrenciaClass != null) {
      preencheFormulario();
    } else {
      ocorrenciaClass = new OcorrenciaClass();
    }
  }

  private void preencheFormulario() {
    mEquipe.setText(ocorrenciaClass.getEquipe());
    mFato.setText(ocorrenciaClass.getFato());
    // The date is passed through util.formatarData for display; getDados later passes the
    // displayed text through util.formatarDataSQL before storing it.
    mData.setText(util.formatarData(ocorrenciaClass.getData()));
    mHora.setText(ocorrenciaClass.getHora());
    mLogradouro.setText(ocorrenciaClass.getLogradouro());
    mObjetoDelito.setText(ocorrenciaClass.getObjetoDelito());
    mAutor.setText(ocorrenciaClass.getAutor());
    mObjetoApreendido.setText(ocorrenciaClass.getObjetoApreendido());
    mComunicante.setText(ocorrenciaClass.getComunicante());
    mVitima.setText(ocorrenciaClass.getVitima());
    mBOSigo.setText(ocorrenciaClass.getBoSigo());
    mComponentesEquipe.setText(ocorrenciaClass.getComponentesEquipe());
    mUnidade.setText(ocorrenciaClass.getUnidade());
    // getAnexoFoto must not be null here, since equals is called on it; the box is checked only
    // for the exact value "SIM".
    mAnexo.setChecked(ocorrenciaClass.getAnexoFoto().equals("SIM"));
    mFoto.setText(ocorrenciaClass.getFoto());
    mVideo.setText(ocorrenciaClass.getVideo());
  }

  private void salvarResumoOcorrencia() {
    // Every check below runs even after one fails, so each empty required field shows its own
    // error at once rather than only the first.
    boolean retorno = true;

    if (mEquipe.getText().toString().length() == 0) {
      mEquipe.setError("Equipe é Obrigatória");
      retorno = false;
    }

    if (mFato.getText().toString().length() == 0) {
      mFato.setError("Fato é Obrigatório");
      retorno = false;
    }

    if (mData.getText().toString().length() == 0) {
      mData.setError("Data é Obrigatória");
      retorno = false;
    }

    if (mHora.getText().toString().length() == 0) {
      mHora.setError("Hora é Obrigatória");
      retorno = false;
    }

    if (mBOSigo.getText().toString().length() == 0) {
      mBOSigo.setError("B.O Sigo é Obrigatória");
      retorno = false;
    }

    if (mFoto.getText().toString().length() == 0) {
      mFoto.setError("Qtd de Foto é Obrigatória");
      retorno = false;
    }

    if (mVideo.getText().toString().length() == 0) {
      mVideo.setError("Qtd de Vídeo é Obrigatória");
      retorno = false;
    }

    if (retorno) {
      // aqui verifica se o teclado da tela está ligado
      // se estiver vai desligar
      InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      // The window token of the decor view is used so the keyboard closes whichever field has
      // focus.
      if (inputManager.isActive()){
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
      }

      // Copies the current widget values into ocorrenciaClass before it is persisted; without this
      // the DAO would receive stale or empty fields.
      getDados();

      OcorrenciaDAO dao = new OcorrenciaDAO(this);
      String msg;
      // A record without an id, such as the new object made in onCreate when no extra was passed,
      // goes to insere; any other id goes to altera.
      if (ocorrenciaClass.getId_ocorrencia() == null || ocorrenciaClass.getId_ocorrencia() == "") {
        dao.insere(ocorrenciaClass);
        msg = "salva";
      } else {
        dao.altera(ocorrenciaClass);
        msg = "atualizado";
      }
      // The DAO is opened per save and closed right after either branch, so no connection outlives
      // this method.
      dao.close();
      // For a BoSigo of "123" on a new record the text reads "Ocorrência Nº 123 salva!", then a
      // new line asking the user to tap share.
      Toasty.success(this, "Ocorrência Nº " + ocorrenciaClass.getBoSigo() + " " + msg + "!\nClick no botão compartilhar", Toast.LENGTH_LONG, true).show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, so the three suggestion adapters are rebuilt and reattached each time
    // the screen returns to the foreground.
    setarEquipe();
    setarFato();
    setarUnidade();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_ocorrencia, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Only the share item is handled here; any other item, including ones a superclass adds, goes
    // to the default handling.
    switch (id) {
      case R.id.menu_item_share:
        compartilharOcorrencia();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void compartilharOcorrencia() {
    // Reads the form first, so the shared text reflects what is on screen even when it has not
    // been saved; no required-field checks run on this path.
    getDados();

    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    // Html.fromHtml turns each "<br>" into a line break and toString drops the styling, leaving
    // plain text; the asterisks stay literal. An empty Apreensão or Autor is sent as "S/A".
    shareIntent.putExtra(Intent.EXTRA_TEXT,
      Html.fromHtml("Resumo de Ocorrência<br>" + "*Equipe:* " +
        ocorrenciaClass.getEquipe() + " - " +
        ocorrenciaClass.getUnidade() + "<br>" +
        "*Fato:* " +
        ocorrenciaClass.getFato() + "<br>" +
        "*Data:* " +
        util.formatarData(ocorrenciaClass.getData()) + "<br>" +
        "*Hora:* " +
        util.formatarHora(ocorrenciaClass.getHora()) + "<br>" +
        "*Local:* " +
        ocorrenciaClass.getLogradouro() + "<br>" +
        "*Apreensão:* " +
        ((ocorrenciaClass.getObjetoApreendido().isEmpty()) ? "S/A" : ocorrenciaClass.getObjetoApreendido()) + "<br>" +
        "*Autor:* " +
        ((!ocorrenciaClass.getAutor().isEmpty()) ? ocorrenciaClass.getAutor() : "S/A") + "<br>" +
        "*B.O Sigo:* " +
        ocorrenciaClass.getBoSigo() + "<br>" +
        "*Anexo:* " +
        ocorrenciaClass.getFoto() + " Foto's e " +
        ocorrenciaClass.getVideo() + " Vídeo's"
      ).toString());
    shareIntent.setType("text/plain");
    // The intent is started directly with no chooser wrapped around it.
    startActivity(shareIntent);
  }

  private void setarEquipe() {
    List<String> opcoes = new ArrayList<String>();
    opcoes.add("RP-1");
    opcoes.add("RP-2");
    opcoes.add("RP-1; RP-2");
    opcoes.add("RP-TRÂNSITO");
    opcoes.add("RP-ESCOLAR");
    opcoes.add("RP-TÁTICO");
    opcoes.add("RP");

    // Uses the platform's select_dialog_item row layout for each suggestion.
    ArrayAdapter<String> adapter = new ArrayAdapter<String>
      (this,
        android.R.layout.select_dialog_item, opcoes);

    AutoCompleteTextView textView = findViewById(R.id.cadastro_equipe);
    // A threshold of 1 makes suggestions appear after the first typed character.
    textView.setThreshold(1);

    textView.setAdapter(adapter);
    textView.setTextColor(Color.BLUE);
    // The chosen item already fills the text field through the adapter; this listener only reads
    // the selection.
    textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selection = (String) parent.getItemAtPosition(position);
      }
    });
  }

  private void setarFato() {
    List<String> opcoes = new ArrayList<String>();
    opcoes.add("Furto");
    opcoes.add("Roubo");
    opcoes.add("Portar droga para consumo pessoal");
    opcoes.add("Tráfico");
    opcoes.add("Apoio/Reforço a Guarnição da PM");
    opcoes.add("Abordagem");
    opcoes.add("Policiamento Ostencivo Base Ronda");

    ArrayAdapter<String> adapter = new ArrayAdapter<String>
      (this,
        android.R.layout.select_dialog_item, opcoes);

    // Same setup as setarEquipe, applied to the fact field with its own fixed list.
    AutoCompleteTextView textView = findViewById(R.id.cadastro_fato);
    textView.setThreshold(1);

    textView.setAdapter(adapter);
    textView.setTextColor(Color.BLUE);
    textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selection = (String) parent.getItemAtPosition(position);
      }
    });
  }

  private void setarUnidade() {
    // The fixed municipality list offered as suggestions for the unit field, in the order the
    // dropdown shows matches.
    List<String> municipio = new ArrayList<String>();
    municipio.add("Água Clara");
    municipio.add("Alcinópolis");
    municipio.add("Amambai");
    municipio.add("Anastácio");
    municipio.add("Anaurilândia");
    municipio.add("Angélica");
    municipio.add("Antônio João");
    municipio.add("Aparecida do Taboado");
    municipio.add("Aquidauana");
    municipio.add("Aral Moreira");
    municipio.add("Bandeirantes");
    municipio.add("Bataguassu");
    municipio.add("Batayporã");
    municipio.add("Bela Vista");
    municipio.add("Bodoquena");
    municipio.add("Bonito");
    municipio.add("Brasilândia");
    municipio.add("Caarapó");
    municipio.add("Camapuã");
    municipio.add("Campo Grande");
    municipio.add("Caracol");
    municipio.add("Cassilândia");
    municipio.add("Chapadão do Sul");
    municipio.add("Corguinho");
    municipio.add("Coronel Sapucaia");
    municipio.add("Corumbá");
    municipio.add("Costa Rica");
    municipio.add("Coxim");
    municipio.add("Deodápolis");
    municipio.add("Dois Irmãos do Buriti");
    municipio.add("Douradina");
    municipio.add("Dourados");
    municipio.add("Eldorado");
    municipio.add("Fátima do Sul");
    municipio.add("Figueirão");
    municipio.add("Glória de Dourados");
    municipio.add("Guia Lopes da Laguna");
    municipio.add("Iguatemi");
    municipio.add("Inocência");
    municipio.add("Itaporã");
    municipio.add("Itaquiraí");
    municipio.add("Ivinhema");
    municipio.add("Japorã");
    municipio.add("Jaraguari");
    municipio.add("Jardim");
    municipio.add("Jateí");
    municipio.add("Juti");
    municipio.add("Ladário");
    municipio.add("Laguna Carapã");
    municipio.add("Maracaju");
    municipio.add("Miranda");
    municipio.add("Mundo Novo");
    municipio.add("Naviraí");
    municipio.add("Nioaque");
    municipio.add("Nova Alvorada do Sul");
    municipio.add("Nova Andradina");
    municipio.add("Novo Horizonte do Sul");
    municipio.add("Paraíso das Águas");
    municipio.add("Paranaíba");
    municipio.add("Paranhos");
    municipio.add("Pedro Gomes");
    municipio.add("Ponta Porã");
    municipio.add("Porto Murtinho");
    municipio.add("Ribas do Rio Pardo");
    municipio.add("Rio Brilhante");
    municipio.add("Rio Negro");
    municipio.add("Rio Verde de Mato Grosso");
    municipio.add("Rochedo");
    municipio.add("Santa Rita do Pardo");
    municipio.add("São Gabriel do Oeste");
    municipio.add("Sete Quedas");
    municipio.add("Selvíria");
    municipio.add("Sidrolândia");
    municipio.add("Sonora");
    municipio.add("Tacuru");
    municipio.add("Taquarussu");
    municipio.add("Terenos");
    municipio.add("Três Lagoas");
    municipio.add("Vicentina");

    ArrayAdapter<String> adapter = new ArrayAdapter<String>
      (this,
        android.R.layout.select_dialog_item, municipio);

    // Same setup as the other two fields: threshold 1, platform row layout and blue text.
    AutoCompleteTextView textView = findViewById(R.id.cadastro_unidade);
    textView.setThreshold(1);

    textView.setAdapter(adapter);
    textView.setTextColor(Color.BLUE);
    textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selection = (String) parent.getItemAtPosition(position);
      }
    });
  }

  /**
   * Takes a View so it can serve as a click handler; the dialog opens on today's date, not on the
   * date already in the field.
   */
  public void onClickData(View view) {
    Calendar mcurrentDate = Calendar.getInstance();
    int ano = mcurrentDate.get(Calendar.YEAR);
    int mes = mcurrentDate.get(Calendar.MONTH);
    int dia = mcurrentDate.get(Calendar.DAY_OF_MONTH);
    // The pattern "00" pads to two digits; for example, day 5 with month index 2 becomes "05/03/"
    // followed by the year.
    final DecimalFormat df = new DecimalFormat("00");

    DatePickerDialog dialog;

    dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int ano, int mes, int dia) {
        // DatePicker months are zero-based, hence mes + 1 to get the calendar month.
        mData.setText(df.format(dia) + "/" + df.format(mes + 1) + "/" + df.format(ano));
      }
    }, ano, mes, dia);

    dialog.show();
  }

  /**
   * Opens a 24-hour time picker on the current time; the previously chosen value is not used as
   * the start.
   */
  public void onClickHora(View view) {
    Calendar mcurrentTime = Calendar.getInstance();
    int horaStart = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int minutoStart = mcurrentTime.get(Calendar.MINUTE);
    final DecimalFormat df = new DecimalFormat("00");

    TimePickerDialog mTimePicker;

    mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker timePicker, int hora, int minuto) {
        // Seconds are always written as ":00"; for example, hour 9 and minute 7 become "09:07:00".
        mHora.setText(df.format(hora) + ":" + df.format(minuto) + ":00");
      }
    }, horaStart, minutoStart, true);

    mTimePicker.show();
  }

  /**
   * Overwrites every field of ocorrenciaClass from the current widget text, including empty
   * strings; it is called both before saving and before sharing.
   */
  public void getDados() {
    ocorrenciaClass.setEquipe(mEquipe.getText().toString());
    ocorrenciaClass.setFato(mFato.getText().toString());
    // The displayed "dd/MM/yyyy" text from the picker goes through util.formatarDataSQL before
    // being stored.
    ocorrenciaClass.setData(util.formatarDataSQL(mData.getText().toString()));
    ocorrenciaClass.setHora(mHora.getText().toString());
    ocorrenciaClass.setLogradouro(mLogradouro.getText().toString());
    ocorrenciaClass.setObjetoDelito(mObjetoDelito.getText().toString());
    ocorrenciaClass.setAutor(mAutor.getText().toString());
    ocorrenciaClass.setObjetoApreendido(mObjetoApreendido.getText().toString());
    ocorrenciaClass.setComunicante(mComunicante.getText().toString());
    ocorrenciaClass.setVitima(mVitima.getText().toString());
    ocorrenciaClass.setBoSigo(mBOSigo.getText().toString());
    ocorrenciaClass.setComponentesEquipe(mComponentesEquipe.getText().toString());
    ocorrenciaClass.setUnidade(mUnidade.getText().toString());
    // The checkbox state is stored as text, so preencheFormulario can restore it by matching
    // "SIM".
    ocorrenciaClass.setAnexoFoto((mAnexo.isChecked()) ? "SIM" : "NÃO");
    ocorrenciaClass.setFoto(mFoto.getText().toString());
    ocorrenciaClass.setVideo(mVideo.getText().toString());
  }
}
