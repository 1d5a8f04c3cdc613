/*
 * Salesman record with id, name and phone, filled by Gson and read only through getters.
 */
package com.renleto.dragondelivery.MVP.bindSalesman.addBindSalesMan;

/**
 * A salesman found by SEARCHSALESMAN: {id, name, tel}.
 */
public class SalesmanBean {
    private int id;
    private String name;
    private String tel;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
