/*
 * Walks every activity the launcher lists. Each one is opened through Telas, its action bar title
 * is collected, its window is drawn to a PNG, and the first ImageButton inside its toolbar is
 * tapped, which must finish the activity. The collected titles must equal exactly the two expected
 * ones, so a launcher entry with a new title, or a title that goes missing, fails the test.
 */
package com.lorbero.jean.resumoocorrencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * O início do app: abre cada entrada do launcher, guarda o que a tela mostra em target/telas e
 * fecha a tela pela seta da toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InicioTest {

    @Test
    public void cadaEntradaDoLauncherAbreComTituloESetaQueFecha() throws Exception {
        // A set, so two entries that share a title count once.
        Set<CharSequence> titulos = new HashSet<>();
        for (Intent entrada : Telas.entradasDoLauncher()) {
            Activity tela = Telas.abrir(entrada);
            // Every launcher activity must be an AppCompatActivity with a support action bar;
            // otherwise this cast or getTitle call throws.
            titulos.add(((AppCompatActivity) tela).getSupportActionBar().getTitle());
            guardarImagem(tela);

            Toolbar toolbar = achar(tela.getWindow().getDecorView(), Toolbar.class);
            // achar returns the first ImageButton in depth-first order inside the toolbar, which
            // is taken to be the navigation arrow.
            Telas.tocar(achar(toolbar, ImageButton.class));
            assertTrue(tela.isFinishing());
        }
        assertEquals(Set.of("GOM - Resumo Ocorrência", "GOM - Relatório"), titulos);
    }

    private static void guardarImagem(Activity tela) throws Exception {
        View decor = tela.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap imagem = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(imagem));
        // The path is relative to the working directory, with one file per activity class,
        // overwritten on each run.
        File arquivo = new File("target/telas", tela.getClass().getSimpleName() + ".png");
        arquivo.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
    }

    /**
     * Searches depth-first, testing the view itself before its children in child order, and
     * returns null when nothing in the tree matches.
     */
    private static <T extends View> T achar(View view, Class<T> tipo) {
        if (tipo.isInstance(view)) {
            return tipo.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                T achada = achar(grupo.getChildAt(i), tipo);
                if (achada != null) {
                    return achada;
                }
            }
        }
        return null;
    }
}
