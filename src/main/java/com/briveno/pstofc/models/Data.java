/*
 * Immutable value for one row of the data table, tying a titled item to its category by id; every
 * field is final and read only through a getter.
 */
package com.briveno.pstofc.models;

/**
 * A data item of a category.
 */
public class Data {

    private final long id;
    private final long categoryId;
    private final String title;
    private final boolean bookmarked;

    public Data(long id, long categoryId, String title, boolean bookmarked) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.bookmarked = bookmarked;
    }

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }
}
