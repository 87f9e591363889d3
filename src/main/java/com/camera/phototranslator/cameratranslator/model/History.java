/*
 * Holds one translation: the source language code and text, the target code and text, and a
 * database row id. The constructor does not set the id; it stays 0 until HistoryHelper assigns it
 * on insert or on read.
 */
package com.camera.phototranslator.cameratranslator.model;

public class History {

    private long id;
    private String inCode;
    private String inText;
    private String outCode;
    private String outText;

    public History(String inCode, String inText, String outCode, String outText) {
        this.inCode = inCode;
        this.inText = inText;
        this.outCode = outCode;
        this.outText = outText;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInCode() {
        return inCode;
    }

    public String getInText() {
        return inText;
    }

    public String getOutCode() {
        return outCode;
    }

    public String getOutText() {
        return outText;
    }
}
