/*
 * Sticker item whose type code selects a picture (0), a GIF (1) or text (2). Equality needs the
 * same id and type. When the cast or the id comparison throws, equals falls back to the superclass
 * equals.
 */
package com.pritavel.pet.model;

public class MYPaste extends MYData {
    public String getUrl() {
        // Empty string when there is no image. Otherwise it returns the image url, which is null
        // if that url is empty.
        return image != null ? image.getUrl() : "";
    }

    public boolean isGif() {
        return this.type == 1;
    }

    public boolean isPic() {
        return this.type == 0;
    }

    public boolean isText() {
        return this.type == 2;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        try {
            MYPaste paste = (MYPaste) o;
            isEqual = this.id.equals(paste.id) && this.type == paste.type;
        } catch (Exception e) {
            e.printStackTrace();
            isEqual = super.equals(o);
        }

        return isEqual;
    }

    private static final long serialVersionUID = -6988336375869938145L;
    public int type; // 0图片贴,1GIF图片贴，2文字贴,
    public String title;
    public MYImage image;
    public int input_width;
    public int input_height;
    public int input_point_y;
    public int input_point_x;

    /**
     * Transient, so serialization skips the selection state.
     */
    public transient boolean isSelected;

}
