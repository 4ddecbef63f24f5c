/*
 * Immutable pair of a coupon code and its offer text, both set at construction.
 */
package com.tellevex.earnezy.Model;

public class WalletCoupon {
    private String coupon;
    private String offer;

    public WalletCoupon(String coupon, String offer) {
        this.coupon = coupon;
        this.offer = offer;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getOffer() {
        return offer;
    }
}
