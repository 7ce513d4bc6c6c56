/*
 * Feeds a list view with one row per OcorrenciaClass, taken in order from the list passed to the
 * constructor. getCount and getItem read that list directly. getView inflates the
 * lista_ocorrencias layout, finds its four TextViews and fills each with a bold HTML label
 * followed by the record's value. The date line is built from Util's formatting of data and hora.
 */
package com.lorbero.jean.resumoocorrencia.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbero.jean.resumoocorrencia.R;
import com.lorbero.jean.resumoocorrencia.clases.OcorrenciaClass;
import com.lorbero.jean.resumoocorrencia.util.Util;

import java.util.List;

public class AdapterOcorrencia extends BaseAdapter{
    private final List<OcorrenciaClass> ocorrenciaClasses;
    private final Activity act;
    /**
     * Built once in the constructor from the same activity and reused for every row's date and
     * time formatting.
     */
    private Util util;

    /**
     * Stores the caller's list reference as given, so getCount and getView read whatever that list
     * holds when the list view asks.
     */
    public AdapterOcorrencia(List<OcorrenciaClass> ocorrenciaClasses, Activity act) {
        this.ocorrenciaClasses = ocorrenciaClasses;
        this.act = act;

        util = new Util(act);
    }

    @Override
    public int getCount() {
        return this.ocorrenciaClasses.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException, as List.get does.
        return this.ocorrenciaClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OcorrenciaClass ocorrenciaClass = ocorrenciaClasses.get(position);

        LayoutInflater inflate = act.getLayoutInflater();
        // attachToRoot is false so the parent's layout params apply while the list view adds the
        // row itself; a fresh row view is inflated on every call and convertView is not used.
        View listaFlutuante = inflate.inflate(R.layout.lista_ocorrencias, parent, false);

        TextView boSigo = listaFlutuante.findViewById(R.id.lista_bo_sigo);
        TextView equipe = listaFlutuante.findViewById(R.id.lista_equipe);
        TextView fato = listaFlutuante.findViewById(R.id.lista_fato);
        TextView data = listaFlutuante.findViewById(R.id.lista_data);

        // Only the label sits inside <b>; the value is appended after it and parsed as HTML too,
        // and a null value prints as the text null, e.g. "B.O Sigo: null".
        boSigo.setText(Html.fromHtml("<b>B.O Sigo: </b>" + ocorrenciaClass.getBoSigo()));
        equipe.setText(Html.fromHtml("<b>Equipe: </b>" + ocorrenciaClass.getEquipe()));
        fato.setText(Html.fromHtml("<b>Fato: </b>" + ocorrenciaClass.getFato()));
        // Example: with data and hora both set, the line reads the label, the formatted date, one
        // space, then the formatted time.
        data.setText(Html.fromHtml("<b>Data: </b>" + util.formatarData(ocorrenciaClass.getData()) +" "+ util.formatarHora(ocorrenciaClass.getHora())));

        return listaFlutuante;
    }
}
