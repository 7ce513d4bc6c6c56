/*
 * Supplies a list view with one row per RelatorioDiaClass, read in order from the caller's list.
 * getView inflates lista_relatorio_do_dia and fills its three TextViews with a bold HTML label
 * plus the report's start date, end date and unidade.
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
import com.lorbero.jean.resumoocorrencia.clases.RelatorioDiaClass;
import com.lorbero.jean.resumoocorrencia.util.Util;

import java.util.List;

public class AdapterRelatorioDia extends BaseAdapter {
    private final List<RelatorioDiaClass> relatorioDiaClasses;
    private final Activity act;
    private Util util;

    /**
     * Stores the caller's list reference as given, so row count and contents follow that list at
     * the time the list view queries it.
     */
    public AdapterRelatorioDia(List<RelatorioDiaClass> relatorioDiaClasses, Activity act) {
        this.relatorioDiaClasses = relatorioDiaClasses;
        this.act = act;

        util = new Util(act);
    }

    @Override
    public int getCount() {
        return this.relatorioDiaClasses.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException, as List.get does.
        return this.relatorioDiaClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelatorioDiaClass mRelatorioDiaClass = this.relatorioDiaClasses.get(position);

        LayoutInflater inflate = act.getLayoutInflater();
        // Inflates a new row on each call with attachToRoot false, leaving the list view to add
        // it.
        View listaFlutuante = inflate.inflate(R.layout.lista_relatorio_do_dia, parent, false);

        TextView data_inicio = listaFlutuante.findViewById(R.id.lista_data_inicio);
        // The id is looked up exactly as lista_data_temino and must stay in step with the id
        // declared in lista_relatorio_do_dia.
        TextView data_termino = listaFlutuante.findViewById(R.id.lista_data_temino);
        TextView unidade = listaFlutuante.findViewById(R.id.lista_unidade);

        // Start and end dates are appended exactly as stored, with no Util formatting; a null
        // value prints as the text null.
        data_inicio.setText(Html.fromHtml("<b>Data Início: </b>" + mRelatorioDiaClass.getData_inicio()));
        data_termino.setText(Html.fromHtml("<b>Data Termino: </b>" + mRelatorioDiaClass.getData_termino()));
        unidade.setText(Html.fromHtml("<b>Unidade: </b>" + mRelatorioDiaClass.getUnidade()));

        return listaFlutuante;
    }
}
