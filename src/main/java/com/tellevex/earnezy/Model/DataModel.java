/*
 * Mutable row of display data with public fields: text, an int drawable value and a colour string.
 */
package com.tellevex.earnezy.Model;

public class DataModel {
    public String text;
    public int drawable;
    public String color;

    public DataModel(String text, int drawable, String color) {
        this.text = text;
        this.drawable = drawable;
        this.color = color;
    }
}
