/*
 * Holds one daily report as twenty-six String fields, each with a plain getter and setter and no
 * logic between them. Tallies such as vehicles or people stopped are kept as text, so nothing here
 * parses, sums or range-checks them, and every field stays null until its setter runs. Because it
 * implements Serializable and holds only String fields, a filled report can pass through Java
 * serialization whole. AdapterRelatorioDia shows only data_inicio, data_termino and unidade from
 * it.
 */
package com.lorbero.jean.resumoocorrencia.clases;

import java.io.Serializable;

public class RelatorioDiaClass implements Serializable {
    private String id_relatorio_dia;
    private String batalhao;
    /**
     * The field name, getter and setter contain an accented letter, which Java identifiers allow;
     * callers must use that exact spelling, and the source must be compiled with the encoding it
     * is saved in for the names to match.
     */
    private String veículos_abordados;
    /**
     * Counts are strings, so "0", "" and null are three distinct values here; any numeric check is
     * left to the code that fills or reads them.
     */
    private String pessoas_abordadas;
    private String pessoas_detidas;
    private String mp_cumpridos;
    /**
     * Same accented spelling as veículos_abordados, carried into getVisitas_comércio and
     * setVisitas_comércio.
     */
    private String visitas_comércio;
    private String blitz_realizadas;
    /**
     * The four *_confeccionados fields follow one pattern: a tally held as text, reached only
     * through its own accessor pair.
     */
    private String ba_confeccionados;
    private String bo_confeccionados;
    private String aip_confeccionados;
    private String ard_confeccionados;
    /**
     * AdapterRelatorioDia appends this raw after its bold Unidade label.
     */
    private String unidade;
    private String ato_infracional;
    private String disparo_alarme_correios;
    /**
     * Free text with no length limit or trimming applied here.
     */
    private String observacao;
    /**
     * Start and end are separate strings with no check that the end comes after the start;
     * AdapterRelatorioDia prints both exactly as stored.
     */
    private String data_inicio;
    private String data_termino;
    private String veiculo_recolhido;
    private String boat;
    private String termo_const_embriaguez;
    private String escolta;
    private String disparo_arma;
    /**
     * graduado, equipe1 and equipe2 are independent strings; nothing here ties the two equipe
     * fields together or requires either to be set.
     */
    private String graduado;
    private String equipe1;
    private String equipe2;

    public String getId_relatorio_dia() {
        return id_relatorio_dia;
    }

    public void setId_relatorio_dia(String id_relatorio_dia) {
        this.id_relatorio_dia = id_relatorio_dia;
    }

    public String getBatalhao() {
        return batalhao;
    }

    public void setBatalhao(String batalhao) {
        this.batalhao = batalhao;
    }

    /**
     * The accessor copies the accented field name, so any caller must write getVeículos_abordados
     * with the same í.
     */
    public String getVeículos_abordados() {
        return veículos_abordados;
    }

    public void setVeículos_abordados(String veículos_abordados) {
        this.veículos_abordados = veículos_abordados;
    }

    public String getPessoas_abordadas() {
        return pessoas_abordadas;
    }

    public void setPessoas_abordadas(String pessoas_abordadas) {
        this.pessoas_abordadas = pessoas_abordadas;
    }

    public String getPessoas_detidas() {
        return pessoas_detidas;
    }

    public void setPessoas_detidas(String pessoas_detidas) {
        this.pessoas_detidas = pessoas_detidas;
    }

    public String getMp_cumpridos() {
        return mp_cumpridos;
    }

    public void setMp_cumpridos(String mp_cumpridos) {
        this.mp_cumpridos = mp_cumpridos;
    }

    public String getVisitas_comércio() {
        return visitas_comércio;
    }

    public void setVisitas_comércio(String visitas_comércio) {
        this.visitas_comércio = visitas_comércio;
    }

    public String getBlitz_realizadas() {
        return blitz_realizadas;
    }

    public void setBlitz_realizadas(String blitz_realizadas) {
        this.blitz_realizadas = blitz_realizadas;
    }

    public String getBa_confeccionados() {
        return ba_confeccionados;
    }

    public void setBa_confeccionados(String ba_confeccionados) {
        this.ba_confeccionados = ba_confeccionados;
    }

    public String getBo_confeccionados() {
        return bo_confeccionados;
    }

    public void setBo_confeccionados(String bo_confeccionados) {
        this.bo_confeccionados = bo_confeccionados;
    }

    public String getAip_confeccionados() {
        return aip_confeccionados;
    }

    public void setAip_confeccionados(String aip_confeccionados) {
        this.aip_confeccionados = aip_confeccionados;
    }

    public String getArd_confeccionados() {
        return ard_confeccionados;
    }

    public void setArd_confeccionados(String ard_confeccionados) {
        this.ard_confeccionados = ard_confeccionados;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public String getAto_infracional() {
        return ato_infracional;
    }

    public void setAto_infracional(String ato_infracional) {
        this.ato_infracional = ato_infracional;
    }

    public String getDisparo_alarme_correios() {
        return disparo_alarme_correios;
    }

    public void setDisparo_alarme_correios(String disparo_alarme_correios) {
        this.disparo_alarme_correios = disparo_alarme_correios;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getData_inicio() {
        return data_inicio;
    }

    public void setData_inicio(String data_inicio) {
        this.data_inicio = data_inicio;
    }

    public String getData_termino() {
        return data_termino;
    }

    public void setData_termino(String data_termino) {
        this.data_termino = data_termino;
    }

    public String getVeiculo_recolhido() {
        return veiculo_recolhido;
    }

    public void setVeiculo_recolhido(String veiculo_recolhido) {
        this.veiculo_recolhido = veiculo_recolhido;
    }

    public String getBoat() {
        return boat;
    }

    public void setBoat(String boat) {
        this.boat = boat;
    }

    public String getTermo_const_embriaguez() {
        return termo_const_embriaguez;
    }

    public void setTermo_const_embriaguez(String termo_const_embriaguez) {
        this.termo_const_embriaguez = termo_const_embriaguez;
    }

    public String getEscolta() {
        return escolta;
    }

    public void setEscolta(String escolta) {
        this.escolta = escolta;
    }

    public String getDisparo_arma() {
        return disparo_arma;
    }

    public void setDisparo_arma(String disparo_arma) {
        this.disparo_arma = disparo_arma;
    }

    public String getGraduado() {
        return graduado;
    }

    public void setGraduado(String graduado) {
        this.graduado = graduado;
    }

    public String getEquipe1() {
        return equipe1;
    }

    public void setEquipe1(String equipe1) {
        this.equipe1 = equipe1;
    }

    public String getEquipe2() {
        return equipe2;
    }

    /**
     * Like every setter here it stores the argument without validation, so null or empty text is
     * kept as given.
     */
    public void setEquipe2(String equipe2) {
        this.equipe2 = equipe2;
    }
}
