/*
 * Stores occurrence records in the table tb_occorrencia of the local SQLite database "Ocorrencia"
 * and converts them to and from OcorrenciaClass objects. Inserts and updates both build their
 * values with getContentValuesOcorrencia, and reads go through populaOcorrencia, so the column
 * names in onCreate, the value map and the cursor reader must stay identical. Each record is keyed
 * by a random UUID string. That key is set on the object itself on first insert, and altera and
 * deletarOcorrencia later use it to find the row.
 */
package com.lorbero.jean.resumoocorrencia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.lorbero.jean.resumoocorrencia.clases.OcorrenciaClass;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OcorrenciaDAO extends SQLiteOpenHelper {
    public OcorrenciaDAO (Context context) {
        // onCreate runs only when no file named Ocorrencia exists yet; an existing file at a lower
        // version goes to onUpgrade instead.
        super(context, "Ocorrencia", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CHAR(36) fits the UUID text: 32 hex digits plus 4 hyphens. Besides the key, only equipe
        // is NOT NULL, so a null getEquipe makes the insert fail while every other getter may
        // return null.
        String tb_ocorrencia = "CREATE TABLE tb_ocorrencia " +
                "(id_ocorrencia CHAR(36) PRIMARY KEY, " +
                "equipe TEXT NOT NULL, " +
                "fato TEXT, " +
                "data TEXT, " +
                "hora TEXT, " +
                "logradouro TEXT, " +
                "objeto_delito TEXT, " +
                "autor TEXT, " +
                "objeto_apreendido TEXT, " +
                "comunicante TEXT, " +
                "vitima TEXT, " +
                "bo_sigo TEXT, " +
                "componentes_equipe TEXT, " +
                "unidade TEXT, " +
                "anexo TEXT, " +
                "foto TEXT, " +
                "video TEXT);";
        db.execSQL(tb_ocorrencia);
    }

    private String getUUID() {
        return UUID.randomUUID().toString();
    }

    public void insere(OcorrenciaClass oc){
        SQLiteDatabase db = getWritableDatabase();
        // The id has to be filled in before the value map is built, or a null key would be
        // written; the caller's object keeps the new id for later altera or deletarOcorrencia
        // calls.
        insereIdSeNecessario(oc);

        ContentValues values = getContentValuesOcorrencia(oc);

        // insert reports failure, such as an existing id or a null equipe, by returning -1 rather
        // than throwing, and that result is not used here.
        db.insert("tb_ocorrencia",null, values);
    }

    private void insereIdSeNecessario(OcorrenciaClass oc) {
        // Only a null id is replaced, so an object read back by buscaOcorrencia keeps its key.
        if (oc.getId_ocorrencia() == null) {
            oc.setId_ocorrencia(getUUID());
        }
    }

    @NonNull
    private ContentValues getContentValuesOcorrencia(OcorrenciaClass oc) {
        // Keys are the table's column names; the anexo column is filled from getAnexoFoto and read
        // back through setAnexoFoto.
        ContentValues values = new ContentValues();
        values.put("id_ocorrencia", oc.getId_ocorrencia());
        values.put("equipe", oc.getEquipe());
        values.put("fato",oc.getFato());
        values.put("data",oc.getData());
        values.put("hora",oc.getHora());
        values.put("logradouro",oc.getLogradouro());
        values.put("objeto_delito",oc.getObjetoDelito());
        values.put("autor",oc.getAutor());
        values.put("objeto_apreendido",oc.getObjetoApreendido());
        values.put("comunicante",oc.getComunicante());
        values.put("vitima",oc.getVitima());
        values.put("bo_sigo",oc.getBoSigo());
        values.put("componentes_equipe",oc.getComponentesEquipe());
        values.put("unidade",oc.getUnidade());
        values.put("anexo", oc.getAnexoFoto());
        values.put("foto", oc.getFoto());
        values.put("video", oc.getVideo());
        return values;
    }

    public List<OcorrenciaClass> buscaOcorrencia(){
        // data and hora are TEXT, so newest-first follows string comparison of the stored text,
        // with hora breaking ties between equal data values.
        String sql = "SELECT * FROM tb_ocorrencia ORDER BY data DESC, hora DESC";

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);

        return populaOcorrencia(c);
    }

    @NonNull
    private List<OcorrenciaClass> populaOcorrencia(Cursor c) {
        List<OcorrenciaClass> ocorrencias = new ArrayList<OcorrenciaClass>();
        // The cursor starts before the first row, so an empty table gives an empty list.
        // getColumnIndex yields -1 for an unknown name and getString then throws, so each name
        // must match onCreate exactly.
        while(c.moveToNext()){
            OcorrenciaClass ocorrencia = new OcorrenciaClass();
            ocorrencia.setId_ocorrencia(c.getString(c.getColumnIndex("id_ocorrencia")));
            ocorrencia.setEquipe(c.getString(c.getColumnIndex("equipe")));
            ocorrencia.setFato(c.getString(c.getColumnIndex("fato")));
            ocorrencia.setData(c.getString(c.getColumnIndex("data")));
            ocorrencia.setHora(c.getString(c.getColumnIndex("hora")));
            ocorrencia.setLogradouro(c.getString(c.getColumnIndex("logradouro")));
            ocorrencia.setObjetoDelito(c.getString(c.getColumnIndex("objeto_delito")));
            ocorrencia.setAutor(c.getString(c.getColumnIndex("autor")));
            ocorrencia.setObjetoApreendido(c.getString(c.getColumnIndex("objeto_apreendido")));
            ocorrencia.setComunicante(c.getString(c.getColumnIndex("comunicante")));
            ocorrencia.setVitima(c.getString(c.getColumnIndex("vitima")));
            ocorrencia.setBoSigo(c.getString(c.getColumnIndex("bo_sigo")));
            ocorrencia.setComponentesEquipe(c.getString(c.getColumnIndex("componentes_equipe")));
            ocorrencia.setUnidade(c.getString(c.getColumnIndex("unidade")));
            ocorrencia.setAnexoFoto(c.getString(c.getColumnIndex("anexo")));
            ocorrencia.setFoto(c.getString(c.getColumnIndex("foto")));
            ocorrencia.setVideo(c.getString(c.getColumnIndex("video")));
            ocorrencias.add(ocorrencia);
        }
        // Closing here means the returned list no longer depends on the cursor.
        c.close();
        return ocorrencias;
    }

    public void deletarOcorrencia(OcorrenciaClass ocorrencia) {
        SQLiteDatabase db = getWritableDatabase();

        // String.valueOf turns a null id into the text "null", so an object never inserted deletes
        // only a row whose id is that text.
        String[] params = {String.valueOf(ocorrencia.getId_ocorrencia())};
        db.delete("tb_ocorrencia", "id_ocorrencia = ?", params);
    }

    public void altera(OcorrenciaClass ocorrencia) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getContentValuesOcorrencia(ocorrencia);
        String[] params = {String.valueOf(ocorrencia.getId_ocorrencia())};
        // Every column, id included, of the row with the object's id is rewritten; if no row has
        // that id nothing changes and nothing is inserted.
        db.update("tb_ocorrencia", values, "id_ocorrencia=?", params);
    }

    /**
     * Raising the constructor's version lands here, and the empty body leaves the existing table
     * as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
