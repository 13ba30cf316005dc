/*
 * Immutable value for one row of the category table. All six fields are final, set only by the
 * constructor and read through getters, so a change such as locking means building a new instance.
 */
package com.briveno.pstofc.models;

/**
 * A category row; subcategories are categories with a parent.
 */
public class Category {

    private final long id;
    private final String categoryName;
    private final long parentCategoryId;
    private final long categoryTypeId;
    /**
     * Read from an INTEGER column; the tests expect a stored 2 or NULL to read as false.
     */
    private final boolean locked;
    private final int level;

    public Category(long id, String categoryName, long parentCategoryId, long categoryTypeId,
            boolean locked, int level) {
        this.id = id;
        this.categoryName = categoryName;
        this.parentCategoryId = parentCategoryId;
        this.categoryTypeId = categoryTypeId;
        this.locked = locked;
        this.level = level;
    }

    public long getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }

    public long getCategoryTypeId() {
        return categoryTypeId;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getLevel() {
        return level;
    }
}
