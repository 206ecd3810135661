/*
 * Holds only the Align enum, which names three placements of a selection box relative to the
 * image.
 */
package cn.garrilix.lib.filters;

public final class ImageSelection {
    /**
     * 注意：Align 处描述的位置为选择框相对于图片的位置。 
     * */
    public enum Align {
        /**
         * 选择框在图片中央
         * */
        CENTER,
        /**
         * 选择款在图片左上角
         * */
        LEFT_TOP,
        /**
         * 选择框在图片右下角
         * */
        RIGHT_BOTTOM,
    }
}
