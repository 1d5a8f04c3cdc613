/*
 * Plain bean filled through setters; code defaults to 0 and the two strings to null until set.
 */
package com.renleto.dragondelivery.model;

/**
 * A city in the sorted city list: its name, code and section letter.
 */
public class SortModel {
    private String name;
    private int code;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    /**
     * code is an int, so a code given as text must be parsed before setCode.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
