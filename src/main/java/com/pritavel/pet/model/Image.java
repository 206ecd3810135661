package com.pritavel.pet.model;

/**
 * A picture from the device's media store; mThumb is its thumbnail path when one exists.
 * Two images are equal when their media ids match.
 */
public class Image {
    public String id;
    public String path;
    public String name;
    public long time;
    public String mThumb;

    public Image() {
    }

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Image)) {
            return false;
        }
        String otherId = ((Image) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
