/*
 * Wraps one offer string, set at construction and read back unchanged.
 */
package com.tellevex.earnezy.Model;

public class BenefitsModel {
    private String offer;

    public BenefitsModel(String offer) {
        this.offer = offer;
    }

    public String getOffer() {
        return offer;
    }
}
