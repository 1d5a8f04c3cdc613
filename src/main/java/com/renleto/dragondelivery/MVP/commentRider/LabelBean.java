/*
 * Holds one group of comment labels as strings, plus a grade; the comment screen reads group 0 as
 * satisfied labels and group 1 as unsatisfied ones.
 */
package com.renleto.dragondelivery.MVP.commentRider;

import java.util.List;

public class LabelBean {

    private double grade;
    private List<String> list;

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
