/*
 * Placement of a pasted image on a subject, with x, y and z positions.
 */
package com.pritavel.pet.model;

public class MYGifPoint extends MYData {

    private static final long serialVersionUID = 2612687912382689638L;

    /**
     * Transient, so width and height are kept out of serialization.
     */
    public transient int width = 0;

    public transient int height = 0;

    public String subject_id;

    public String paste_id;

    public MYImage paste_image_url;

    public Float x_axis;

    public Float y_axis;

    /**
     * 0:默认状态
     * 1:最上层
     */
    public Float z_axis;

    /**
     * Returns the image's aspect ratio, so paste_image_url must be set.
     */
    public float getScall() {
        return paste_image_url.getAspectRatio();
    }

}
