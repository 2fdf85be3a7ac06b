/*
 * Immutable holder of a category's numeric id and name. Both are set once in the constructor and
 * only read through getters.
 */
package com.syrano.data.model;

/**
 * A store category as the server sends it; the store screen reads it through these getters.
 */
public final class Category {
    private final int categoryId;
    private final String name;

    public Category(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public int getCategoryId() { return categoryId; }

    public String getName() { return name; }
}
