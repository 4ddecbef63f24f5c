/*
 * Immutable pair naming an operator and its type, both strings fixed at construction and returned
 * by getters.
 */
package com.tellevex.earnezy.Model;

public class OperatorModel {
    private String operator_name;
    private String operator_type;

    public OperatorModel(String operator_name, String operator_type) {
        this.operator_name = operator_name;
        this.operator_type = operator_type;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getOperator_type() {
        return operator_type;
    }
}
