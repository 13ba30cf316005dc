/*
 * Immutable value for one row of the data part table, tied to its data item by dataId; several
 * parts can share one dataId, and every field is set once in the constructor.
 */
package com.briveno.pstofc.models;

/**
 * One part of a data item; any of its texts may be null.
 */
public class DataPart {

    private final long id;
    private final long dataId;
    private final String header;
    private final String subheader;
    /**
     * Holds a file name as TEXT, not the image bytes.
     */
    private final String imageFile;
    private final String content;

    public DataPart(long id, long dataId, String header, String subheader, String imageFile,
            String content) {
        this.id = id;
        this.dataId = dataId;
        this.header = header;
        this.subheader = subheader;
        this.imageFile = imageFile;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public long getDataId() {
        return dataId;
    }

    public String getHeader() {
        return header;
    }

    public String getSubheader() {
        return subheader;
    }

    public String getImageFile() {
        return imageFile;
    }

    public String getContent() {
        return content;
    }
}
