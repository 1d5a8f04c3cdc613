/*
 * Immutable label pair: the text is read through getText, and the type is kept alongside it.
 */
package com.renleto.dragondelivery.MVP.feedback;

/**
 * A feedback label: its text and its type number.
 */
public class LablesBean {
    private String text;
    private int type;

    public LablesBean(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }
}
