/*
 * Converts date and time strings between a year-month-day form with hour:minute:second times and
 * display forms, including a written-out Portuguese phrase, and converts day/month/year back to
 * year-month-day. Each method skips null or empty input, parses it with the source pattern,
 * formats the result with the target pattern, and logs the input and output. Blank or unparseable
 * input yields an empty string rather than an exception. Formatters are created on each call, so
 * the methods share no formatter state.
 */
package com.lorbero.jean.resumoocorrencia.util;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    private final Context context;

    public Util(Context context) {
        this.context = context;
    }

    // --------------------------------------------------------------------------------------------------------------------------------------------
    //                                                     Formatar Data
    // --------------------------------------------------------------------------------------------------------------------------------------------

    public String formatarData(String data) {

        Log.i("formatarData", "formatarData: " + data);

        // Formato de exibição.
        SimpleDateFormat dateFormatView = new SimpleDateFormat("dd/MM/yyyy");

        // Retorno da formatação.
        String dataView = "";

        // An empty or null string never reaches the parser, so it returns "" without any logged
        // stack trace.
        if ( data != null && !data.equals("") ) {

            // Formato da variável data.
            SimpleDateFormat dateFormatData = new SimpleDateFormat("yyyy-MM-dd");

            Date dat;
            try {
                // SimpleDateFormat parses only the leading text that matches the pattern, so
                // anything after the date, such as a time part, is ignored.
                dat = dateFormatData.parse(data);
                dataView = dateFormatView.format(dat);
            } catch (ParseException e) {
                // When parsing fails, dataView keeps its initial "", so callers cannot tell bad
                // input from blank input.
                e.printStackTrace();
            }
        }

        Log.i("formatarData2", "formatarData2: " + dataView);

        // Retorno do string formatado.
        return dataView;
    }

    // --------------------------------------------------------------------------------------------------------------------------------------------
    //                                                     Formatar Data SQL
    // --------------------------------------------------------------------------------------------------------------------------------------------

    public String formatarDataSQL(String date) {

        Log.i("formatarData", "formatarData: " + date);

        // Formato SQL.
        SimpleDateFormat dateFormatSQL = new SimpleDateFormat("yyyy-MM-dd");

        // Retorno da formatação.
        String dataView = "";

        // This check comes first so that null or empty input returns "" instead of reaching the
        // parser.
        if ( date != null && !date.equals("") ) {

            // Formato da variável data.
            SimpleDateFormat dateFormatData = new SimpleDateFormat("dd/MM/yyyy");

            Date dat;
            try {
                dat = dateFormatData.parse(date);
                // This is the inverse of formatarData: a string formatted there as dd/MM/yyyy
                // comes back here in yyyy-MM-dd form.
                dataView = dateFormatSQL.format(dat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Log.i("formatarData2", "formatarData2: " + dataView);

        // Retorno do string formatado.
        return dataView;
    }

    // --------------------------------------------------------------------------------------------------------------------------------------------
    //                                                     Formatar Data Extenso
    // --------------------------------------------------------------------------------------------------------------------------------------------

    public String formatarDataExtenso(String data) {

        Log.i("formatarData", "formatarData: " + data);

        // Formato de exibição.
        SimpleDateFormat dateFormatView = new SimpleDateFormat("'em 'dd' de 'MMMM' de 'yyyy");

        // Retorno da formatação.
        String dataView = "";

        if ( data != null && !data.equals("") ) {

            // Formato da variável data.
            SimpleDateFormat dateFormatData = new SimpleDateFormat("yyyy-MM-dd");

            Date dat;
            try {
                dat = dateFormatData.parse(data);
                dataView = dateFormatView.format(dat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Log.i("formatarData2", "formatarData2: " + dataView);

        // Retorno do string formatado.
        return dataView;
    }

    // --------------------------------------------------------------------------------------------------------------------------------------------
    //                                                     Formatar Hora
    // --------------------------------------------------------------------------------------------------------------------------------------------

    public String formatarHora(String hora) {

        Log.i("formatarData", "formatarData: " + hora);

        // Formato de exibição.
        SimpleDateFormat dateFormatView = new SimpleDateFormat("HH'H'mm'min'");

        // Retorno da formatação.
        String dataView = "";

        // As in the other methods, this check returns "" for null or empty input without
        // attempting a parse.
        if ( hora != null && !hora.equals("") ) {

            // Formato da variável hora.
            SimpleDateFormat dateFormatData = new SimpleDateFormat("HH:mm:ss");

            Date dat;
            try {
                // Only the clock fields are set, and they are formatted back in the same default
                // time zone, so hour and minute come out as entered.
                dat = dateFormatData.parse(hora);
                // For example, "14:05:30" becomes "14H05min". Seconds are read but dropped from
                // the display pattern.
                dataView = dateFormatView.format(dat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Log.i("formatarData2", "formatarData2: " + dataView);

        // Retorno do string formatado.
        return dataView;
    }
}
