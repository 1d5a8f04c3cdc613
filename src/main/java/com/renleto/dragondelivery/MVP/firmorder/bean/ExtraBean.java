/*
 * Option row whose name and id are fixed while its chosen status can be toggled.
 */
package com.renleto.dragondelivery.MVP.firmorder.bean;

/**
 * An extra service row (return trip, carrying): its text, whether it is chosen, and its id.
 */
public class ExtraBean {
    private String name;
    /**
     * The only field with a setter, so it alone changes after construction.
     */
    private boolean status;
    private int id;

    public ExtraBean(String name, boolean status, int id) {
        this.name = name;
        this.status = status;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }
}
