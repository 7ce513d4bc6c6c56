/*
 * Keeps daily report records in table tb_relatorio_dia of a separate SQLite database file,
 * "RelatorioDia", and maps them to and from RelatorioDiaClass. Writes go through
 * getContentValuesRelatorioDia and reads through populaRelatorioDia, so a column added or renamed
 * must change in onCreate and in both methods. Each record is identified by a random UUID string
 * that insere assigns to the object when it has none. altera and deletarRelatorioDia then locate
 * the row by that id.
 */
package com.lorbero.jean.resumoocorrencia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.lorbero.jean.resumoocorrencia.clases.RelatorioDiaClass;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RelatorioDiaDAO extends SQLiteOpenHelper {
    public RelatorioDiaDAO (Context context) {
        // Version 1 of its own file. onCreate runs only when the file is first created, so a
        // schema change made there does not reach a file that already exists.
        super(context, "RelatorioDia", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column besides the key is nullable TEXT, counts included, so values are stored as
        // the getters give them, with no numeric check. Names such as veículos_abordados,
        // visitas_comércio, blitz_bealizadas and termo_const_embriagues are the real column names,
        // accents and spelling included, and are repeated verbatim below.
        String tb_relatorio_dia = "CREATE TABLE tb_relatorio_dia " +
                "(id_relatorio_dia CHAR(36) PRIMARY KEY, " +
                "batalhao TEXT, " +
                "veículos_abordados TEXT, " +
                "pessoas_abordadas TEXT, " +
                "pessoas_detidas TEXT, " +
                "mp_cumpridos TEXT, " +
                "visitas_comércio TEXT, " +
                "blitz_bealizadas TEXT, " +
                "ba_confeccionados TEXT, " +
                "bo_confeccionados TEXT, " +
                "aip_confeccionados TEXT, " +
                "ard_confeccionados TEXT, " +
                "unidade TEXT, " +
                "ato_infracional TEXT, " +
                "disparo_alarme_correios TEXT, " +
                "observacao TEXT, " +
                "data_inicio TEXT, " +
                "data_termino TEXT, " +
                "veiculo_recolhido TEXT, " +
                "boat TEXT, " +
                "disparo_arma TEXT, " +
                "termo_const_embriagues TEXT, " +
                "escolta TEXT, " +
                "graduado TEXT, " +
                "equipe1 TEXT, " +
                "equipe2 TEXT" +
                ");";
        db.execSQL(tb_relatorio_dia);
    }

    private String getUUID() {
        return UUID.randomUUID().toString();
    }

    public void insere(RelatorioDiaClass rd){
        // Opening the writable database runs onCreate on first use, so the table exists before the
        // insert.
        SQLiteDatabase db = getWritableDatabase();
        // The id is set before the value map is built, so the key column is not written as null;
        // the caller's object keeps that id for later altera or deletarRelatorioDia calls.
        insereIdSeNecessario(rd);

        ContentValues values = getContentValuesRelatorioDia(rd);

        // A row whose id already exists makes insert return -1 instead of throwing; the result is
        // not used.
        db.insert("tb_relatorio_dia",null, values);
    }

    private void insereIdSeNecessario(RelatorioDiaClass rd) {
        // An id already present, for example from buscaRelatorioDia, is kept, so inserting the
        // same object twice targets the same key.
        if (rd.getId_relatorio_dia() == null) {
            rd.setId_relatorio_dia(getUUID());
        }
    }

    @NonNull
    private ContentValues getContentValuesRelatorioDia(RelatorioDiaClass rd) {
        // Every column of onCreate gets an entry, even when its value is null, so altera
        // overwrites all stored fields. The key order differs from the table, which is harmless
        // since values are matched by name. The getters named with realizadas and embriaguez feed
        // the columns spelled blitz_bealizadas and termo_const_embriagues.
        ContentValues values = new ContentValues();
        values.put("id_relatorio_dia", rd.getId_relatorio_dia());
        values.put("batalhao", rd.getBatalhao());
        values.put("veículos_abordados",rd.getVeículos_abordados());
        values.put("pessoas_abordadas",rd.getPessoas_abordadas());
        values.put("pessoas_detidas",rd.getPessoas_detidas());
        values.put("mp_cumpridos",rd.getMp_cumpridos());
        values.put("visitas_comércio", rd.getVisitas_comércio());
        values.put("blitz_bealizadas",rd.getBlitz_realizadas());
        values.put("ba_confeccionados",rd.getBa_confeccionados());
        values.put("bo_confeccionados",rd.getBo_confeccionados());
        values.put("aip_confeccionados",rd.getAip_confeccionados());
        values.put("ard_confeccionados",rd.getArd_confeccionados());
        values.put("unidade",rd.getUnidade());
        values.put("ato_infracional",rd.getAto_infracional());
        values.put("disparo_alarme_correios",rd.getDisparo_alarme_correios());
        values.put("observacao",rd.getObservacao());
        values.put("data_inicio",rd.getData_inicio());
        values.put("data_termino",rd.getData_termino());
        values.put("veiculo_recolhido", rd.getVeiculo_recolhido());
        values.put("boat", rd.getBoat());
        values.put("termo_const_embriagues", rd.getTermo_const_embriaguez());
        values.put("escolta", rd.getEscolta());
        values.put("disparo_arma", rd.getDisparo_arma());
        values.put("graduado", rd.getGraduado());
        values.put("equipe1", rd.getEquipe1());
        values.put("equipe2", rd.getEquipe2());
        return values;
    }

    public List<RelatorioDiaClass> buscaRelatorioDia(){
        // data_inicio is TEXT, so descending order follows string comparison of what is stored.
        // SQLite ranks NULL below any value, so rows with no data_inicio come last.
        String sql = "SELECT * FROM tb_relatorio_dia ORDER BY data_inicio DESC";

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);

        return populaRelatorioDia(c);
    }

    @NonNull
    private List<RelatorioDiaClass> populaRelatorioDia(Cursor c) {
        List<RelatorioDiaClass> relatorios = new ArrayList<RelatorioDiaClass>();
        // The cursor starts before the first row, so no rows give an empty list. getColumnIndex
        // yields -1 for an unknown name and getString then throws, so each string must equal its
        // column in onCreate, accents included.
        while(c.moveToNext()){
            RelatorioDiaClass rd = new RelatorioDiaClass();
            rd.setId_relatorio_dia(c.getString(c.getColumnIndex("id_relatorio_dia")));
            rd.setBatalhao(c.getString(c.getColumnIndex("batalhao")));
            rd.setVeículos_abordados(c.getString(c.getColumnIndex("veículos_abordados")));
            rd.setPessoas_abordadas(c.getString(c.getColumnIndex("pessoas_abordadas")));
            rd.setPessoas_detidas(c.getString(c.getColumnIndex("pessoas_detidas")));
            rd.setMp_cumpridos(c.getString(c.getColumnIndex("mp_cumpridos")));
            rd.setVisitas_comércio(c.getString(c.getColumnIndex("visitas_comércio")));
            rd.setBlitz_realizadas(c.getString(c.getColumnIndex("blitz_bealizadas")));
            rd.setBa_confeccionados(c.getString(c.getColumnIndex("ba_confeccionados")));
            rd.setBo_confeccionados(c.getString(c.getColumnIndex("bo_confeccionados")));
            rd.setAip_confeccionados(c.getString(c.getColumnIndex("aip_confeccionados")));
            rd.setArd_confeccionados(c.getString(c.getColumnIndex("ard_confeccionados")));
            rd.setUnidade(c.getString(c.getColumnIndex("unidade")));
            rd.setAto_infracional(c.getString(c.getColumnIndex("ato_infracional")));
            rd.setDisparo_alarme_correios(c.getString(c.getColumnIndex("disparo_alarme_correios")));
            rd.setObservacao(c.getString(c.getColumnIndex("observacao")));
            rd.setData_inicio(c.getString(c.getColumnIndex("data_inicio")));
            rd.setData_termino(c.getString(c.getColumnIndex("data_termino")));
            rd.setVeiculo_recolhido(c.getString(c.getColumnIndex("veiculo_recolhido")));
            rd.setBoat(c.getString(c.getColumnIndex("boat")));
            rd.setTermo_const_embriaguez(c.getString(c.getColumnIndex("termo_const_embriagues")));
            rd.setEscolta(c.getString(c.getColumnIndex("escolta")));
            rd.setDisparo_arma(c.getString(c.getColumnIndex("disparo_arma")));
            rd.setGraduado(c.getString(c.getColumnIndex("graduado")));
            rd.setEquipe1(c.getString(c.getColumnIndex("equipe1")));
            rd.setEquipe2(c.getString(c.getColumnIndex("equipe2")));
            relatorios.add(rd);
        }
        // After closing, the returned objects no longer depend on the cursor.
        c.close();
        return relatorios;
    }

    public void deletarRelatorioDia(RelatorioDiaClass rd) {
        SQLiteDatabase db = getWritableDatabase();

        // String.valueOf turns a null id into the text "null", so the delete then matches only a
        // row whose id is that text.
        String[] params = {String.valueOf(rd.getId_relatorio_dia())};
        db.delete("tb_relatorio_dia", "id_relatorio_dia = ?", params);
    }

    public void altera(RelatorioDiaClass rd) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getContentValuesRelatorioDia(rd);
        String[] params = {String.valueOf(rd.getId_relatorio_dia())};
        // All columns of the matching row take the object's values. With no matching id, zero rows
        // change and no row is added.
        db.update("tb_relatorio_dia", values, "id_relatorio_dia=?", params);
    }

    /**
     * The empty body never changes the table. With version 1 in the constructor, this runs only if
     * that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
