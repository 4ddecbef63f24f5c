/*
 * Immutable id and name pair for a category, both strings set at construction.
 */
package com.tellevex.earnezy.Model;

public class CategoryModel {
    private String id;
    private String name;

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
