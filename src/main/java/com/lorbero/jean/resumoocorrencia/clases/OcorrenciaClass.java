/*
 * Holds one occurrence record as eighteen String fields, each with a plain getter and setter and
 * no logic or validation between them. Every field stays null until its setter runs. Because it
 * implements Serializable and holds only String fields, a whole record can pass through Java
 * serialization. AdapterOcorrencia reads boSigo, equipe, fato, data and hora from it to build its
 * list rows.
 */
package com.lorbero.jean.resumoocorrencia.clases;

import java.io.Serializable;

public class OcorrenciaClass implements Serializable {

    /**
     * Identifier kept as text; nothing here parses or checks its format.
     */
    private String id_ocorrencia;
    private String equipe;
    private String fato;
    /**
     * Date and time are stored apart as raw strings; AdapterOcorrencia formats each through Util
     * and joins them with one space.
     */
    private String data;
    private String hora;
    private String logradouro;
    /**
     * Held as a String, so values with letters, blanks or leading zeros are kept exactly as given.
     */
    private String numeral;
    private String autor;
    private String objetoDelito;
    private String objetoApreendido;
    private String comunicante;
    private String vitima;
    /**
     * Shown first in each AdapterOcorrencia row after the bold B.O Sigo label; if never set it
     * prints as null there.
     */
    private String boSigo;
    private String componentesEquipe;
    /**
     * foto, video and anexoFoto are plain strings; this class neither reads nor checks what they
     * refer to.
     */
    private String foto;
    private String video;
    private String anexoFoto;
    /**
     * Stored independently of equipe and componentesEquipe; nothing keeps these fields consistent
     * with each other.
     */
    private String unidade;

    public String getId_ocorrencia() {
        return id_ocorrencia;
    }

    public void setId_ocorrencia(String id_ocorrencia) {
        this.id_ocorrencia = id_ocorrencia;
    }

    public String getEquipe() {
        return equipe;
    }

    public void setEquipe(String equipe) {
        this.equipe = equipe;
    }

    public String getFato() {
        return fato;
    }

    public void setFato(String fato) {
        this.fato = fato;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumeral() {
        return numeral;
    }

    public void setNumeral(String numeral) {
        this.numeral = numeral;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public String getObjetoDelito() {
        return objetoDelito;
    }

    public void setObjetoDelito(String objetoDelito) {
        this.objetoDelito = objetoDelito;
    }

    public String getObjetoApreendido() {
        return objetoApreendido;
    }

    public void setObjetoApreendido(String objetoApreendido) {
        this.objetoApreendido = objetoApreendido;
    }

    public String getComunicante() {
        return comunicante;
    }

    public void setComunicante(String comunicante) {
        this.comunicante = comunicante;
    }

    public String getVitima() {
        return vitima;
    }

    public void setVitima(String vitima) {
        this.vitima = vitima;
    }

    public String getBoSigo() {
        return boSigo;
    }

    /**
     * Setters overwrite the value outright and accept null or empty text, which the adapter then
     * renders as given.
     */
    public void setBoSigo(String boSigo) {
        this.boSigo = boSigo;
    }

    public String getComponentesEquipe() {
        return componentesEquipe;
    }

    public void setComponentesEquipe(String componentesEquipe) {
        this.componentesEquipe = componentesEquipe;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAnexoFoto() {
        return anexoFoto;
    }

    public void setAnexoFoto(String anexoFoto) {
        this.anexoFoto = anexoFoto;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }
}
