/*
 * Holds an address record as five strings fixed by the constructor; getAddress is the only
 * accessor and returns the address field alone, without city, state or pincode.
 */
package com.tellevex.earnezy.Model;

public class AddressModel {
    private String id;
    private String address;
    private String city;
    private String state;
    private String pincode;

    public AddressModel(String id, String address, String city, String state, String pincode) {
        this.id = id;
        this.address = address;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
    }

    public String getAddress() {
        return address;
    }
}
