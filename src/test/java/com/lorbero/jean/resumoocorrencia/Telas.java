package com.lorbero.jean.resumoocorrencia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Os passos de um usuário nas telas do app, sob o Robolectric: abrir pelo launcher, tocar, escolher
 * no menu de contexto e nos seletores de data.
 */
public final class Telas {

    /** As entradas que o launcher mostra, achadas pelo MAIN/LAUNCHER que o manifest declara. */
    public static List<Intent> entradasDoLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<Intent> entradas = new ArrayList<>();
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            entradas.add(new Intent(launcher).setClassName(app, r.activityInfo.name));
        }
        return entradas;
    }

    public static Activity abrirDoLauncher(Class<? extends Activity> classe) throws Exception {
        for (Intent entrada : entradasDoLauncher()) {
            if (entrada.getComponent().getClassName().equals(classe.getName())) {
                return abrir(entrada);
            }
        }
        throw new AssertionError(classe + " não está no launcher");
    }

    public static Activity abrir(Intent intent) throws Exception {
        Class<? extends Activity> classe =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(classe, intent).setup().get();
        esperar();
        return activity;
    }

    /** Abre a tela que a última ação de {@code origem} pediu. */
    public static Activity proxima(Activity origem) throws Exception {
        return abrir(shadowOf(origem).getNextStartedActivity());
    }

    /** O texto que a tela mandou compartilhar, num ACTION_SEND de text/plain. */
    public static String textoEnviado(Activity tela) {
        Intent enviado = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, enviado.getAction());
        assertEquals("text/plain", enviado.getType());
        return enviado.getStringExtra(Intent.EXTRA_TEXT);
    }

    public static String campo(Activity tela, int id) {
        return ((EditText) tela.findViewById(id)).getText().toString();
    }

    public static void tocar(View view) {
        view.performClick();
        esperar();
    }

    /** Toca na view que mostra esse texto, como o item "Compartilhar" da toolbar. */
    public static void tocar(Activity activity, String texto) {
        ArrayList<View> achadas = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(achadas, texto, View.FIND_VIEWS_WITH_TEXT);
        tocar(achadas.get(0));
    }

    /** Pressiona a linha longamente e escolhe a opção no menu de contexto que se abre. */
    public static void escolherNaLinha(ListView lista, int posicao, String opcao) {
        lista.getChildAt(posicao).performLongClick();
        esperar();
        ListView itens = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < itens.getCount(); i++) {
            if (itens.getItemAtPosition(i).toString().equals(opcao)) {
                itens.performItemClick(null, i, 0);
                esperar();
                return;
            }
        }
        throw new AssertionError(opcao + " não está no menu");
    }

    /** Escolhe a data no seletor aberto e confirma; o mês conta de 0, como no DatePicker. */
    public static void escolherData(int ano, int mes, int dia) {
        DatePickerDialog seletor = (DatePickerDialog) ShadowDialog.getLatestDialog();
        seletor.updateDate(ano, mes, dia);
        tocar(seletor.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Digita no campo e espera as sugestões, que o filtro calcula em outra thread. */
    public static void digitar(AutoCompleteTextView campo, String texto) throws InterruptedException {
        final boolean[] filtrou = {false};
        campo.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                filtrou[0] = true;
            }

            @Override
            public void onInvalidated() {
                filtrou[0] = true;
            }
        });
        campo.setText(texto);
        for (int i = 0; i < 500 && !filtrou[0]; i++) {
            Thread.sleep(10);
            esperar();
        }
    }

    public static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
