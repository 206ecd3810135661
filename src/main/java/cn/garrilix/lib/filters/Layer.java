package cn.garrilix.lib.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

public final class Layer {
    /**
     * 装载图片，并用于显示
     *
     * @param context Android Context instance
     * @param filePath assets中的文件路径
     * @param targetWidth 装载后的图片宽度,传-1，将使用原始宽度
     * @param targetHeight 装载后的图片高度,传-1，将使用原始高度
     * @param type {@link Type}
     * @param alpha = 0~255, 原样还原为-1，不透明度
     * @param scale 是否自适应大小
     * @return 读取失败返回null
     */
    public static Bitmap loadBitmap(Context context, String filePath, int targetWidth, int targetHeight, Type type, int alpha, boolean scale) {
        Bitmap bitmap = null;
        // Only IOException is caught, so an asset that cannot be opened yields null.
        try (InputStream inputStream = context.getAssets().open(filePath)) {
            bitmap = decodeBitmap(inputStream, targetWidth, targetHeight, type, alpha, scale);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 装载图片，并用于显示，宽度按原图比例计算
     *
     * @param context Android Context instance
     * @param filePath assets中的文件路径
     * @param targetHeight 图片长边的目标长度,传-1，将使用原始大小
     * @param type {@link Type}
     * @return 读取失败返回null
     */
    public static Bitmap loadBitmap(Context context, String filePath, int targetHeight, Type type) {
        // Width -1 with a height makes decodeBitmap fit the longer side to targetHeight and keep
        // the aspect ratio. Scaling is on and opacity is untouched.
        return loadBitmap(context, filePath, -1, targetHeight, type, -1, true);
    }

    /**
     * 解码图像文件
     *
     * @param inputStream
     * @param targetWidth 装载后的图片宽度,传-1，将使用原始宽度
     * @param targetHeight 装载后的图片高度,传-1，将使用原始高度
     * @param type {@link Type}
     * @return 解码后的图片
     */
    private static Bitmap decodeBitmap(InputStream inputStream, int targetWidth, int targetHeight, Type type, int alpha) {
        // Always scales to the target size.
        return decodeBitmap(inputStream, targetWidth, targetHeight, type, alpha, true);
    }

    /**
     * 解码图像文件
     *
     * @param inputStream
     * @param targetWidth 装载后的图片宽度,传-1，将使用原始宽度
     * @param targetHeight 装载后的图片高度,传-1，将使用原始高度
     * @param type {@link Type}
     * @param alpha = 0~255,原样还原为-1. 不透明度
     * @param scale 是否自适应大小
     * @return 解码后的图片
     */
    private static Bitmap decodeBitmap(InputStream inputStream, int targetWidth, int targetHeight, Type type, int alpha, boolean scale) {
        BitmapFactory.Options tmpOpt = new BitmapFactory.Options();
        // 要执行抖动处理
        tmpOpt.inDither = true;
        // Decoded as ARGB_8888 so later canvas drawing and alpha painting keep full color and an
        // alpha channel.
        tmpOpt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // 不按屏幕密度缩放
        tmpOpt.inScaled = false;

        // Decoded at full size; all cropping, rotation and resizing happen below.
        Bitmap rawTmp = BitmapFactory.decodeStream(inputStream, null, tmpOpt);
        if (targetWidth == -1) {
            if (targetHeight == -1) {
                targetWidth = rawTmp.getWidth();
                targetHeight = rawTmp.getHeight();
            } else {
                int srcWidth = rawTmp.getWidth();
                int srcHeight = rawTmp.getHeight();
                int srcMax = Math.max(srcWidth, srcHeight);
                // Multiply before dividing so integer division keeps precision. For example, a
                // 400x200 source with targetHeight 100 gives 100x50, the long side fitted to 100.
                targetWidth = targetHeight * srcWidth / srcMax;
                targetHeight = targetHeight * srcHeight / srcMax;
            }
        }

        // 裁剪模式下按目标宽高比截取图片上部，再resize
        Bitmap cutedTmp = rawTmp;
        if (type == Type.CROP) {
            // Crop only when the source is taller than the target aspect. For example, a 300x600
            // source with a 100x100 target gives 300*100/100=300 < 600, so the top 300x300 is
            // kept.
            if (rawTmp.getWidth() * targetHeight
                    / targetWidth < rawTmp.getHeight()) {
                cutedTmp = Bitmap.createBitmap(rawTmp, 0, 0, rawTmp.getWidth(), rawTmp.getWidth() * targetHeight / targetWidth);
                // The crop here is always smaller than the raw bitmap, so it is a distinct bitmap
                // and the raw one can be freed.
                rawTmp.recycle();
            }
        }

        Matrix matrix = new Matrix();
        Bitmap rotateTmp = cutedTmp;
        if (type == Type.ROTATE_90) {
            // Rotates 270 degrees, as the Type doc states.
            matrix.postRotate(270);
            rotateTmp = Bitmap.createBitmap(cutedTmp, 0, 0, cutedTmp.getWidth(), cutedTmp.getHeight(), matrix, true);
            // createBitmap may return the source itself, so recycle only a distinct copy.
            if (cutedTmp != rotateTmp) {
                cutedTmp.recycle();
            }
        }


        // 目标为横图时强制旋转
        if (targetWidth > targetHeight && type == Type.ROTATABLE) {
            // Reuses the same matrix. It is still identity here because ROTATE_90 and ROTATABLE
            // cannot both apply.
            matrix.postRotate(90);
            // 水平翻转
            matrix.postScale(-1, 1);
            Bitmap tmp = Bitmap.createBitmap(rotateTmp, 0, 0, rotateTmp.getWidth(), rotateTmp.getHeight(), matrix, true);
            if (rotateTmp != tmp) {
                rotateTmp.recycle();
            }
            rotateTmp = tmp;
        }

        Bitmap scaleTmp = rotateTmp;
        // Each axis is scaled on its own, so the aspect ratio changes unless the target already
        // matches it.
        if (scale) {
            // resize
            float scaleWidth = (float)targetWidth/rotateTmp.getWidth();
            float scaleHeight = (float)targetHeight/rotateTmp.getHeight();
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.reset();
            scaleMatrix.preScale(scaleWidth, scaleHeight);
            // Drawn into a new bitmap of exactly targetWidth x targetHeight, so the output always
            // has the target size.
            scaleTmp = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvasTmp = new Canvas(scaleTmp);
            canvasTmp.drawBitmap(rotateTmp, scaleMatrix, new Paint());
        }
        // Without scaling, scaleTmp is rotateTmp; it is returned and must not be recycled.
        if (scaleTmp != rotateTmp) {
            rotateTmp.recycle();
        }

        // -1 keeps opacity as decoded and skips the extra copy.
        if (alpha == -1) {
            return scaleTmp;
        }
        Paint p = new Paint();
        // Paint alpha 0..255 scales every pixel's opacity when drawn onto the transparent bitmap.
        p.setAlpha(alpha);
        p.setDither(true);
        Bitmap alphaBitmap = Bitmap.createBitmap(scaleTmp.getWidth(), scaleTmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas alphaCanvas = new Canvas(alphaBitmap);
        alphaCanvas.drawBitmap(scaleTmp, 0, 0, p);
        // Only the alpha copy is returned, so the intermediate is freed.
        scaleTmp.recycle();
        return alphaBitmap;
    }

    /**
     * 从文件载入像素
     * 
     * @param filePath
     *            文件路径
     * @param resizedWidth
     *            大小
     * @param type
     * @return 返回载入后的像素
     */
    public static int[] loadPixels(Context context, String filePath, int resizedWidth,
            int resizedHeight, Type type) {
        // Alpha -1 keeps opacity unchanged.
        return loadPixels(context, filePath, resizedWidth, resizedHeight, type, -1);
    }

    /**
     * 从文件载入像素
     * 
     * @param filePath
     *            文件路径
     * @param resizedWidth
     *            大小
     * @param type ROTATE
     *            是否需要旋转
     * @param alpha 
     * @return 返回载入后的像素
     */
    public static int[] loadPixels(Context context, String filePath, int resizedWidth, int resizedHeight, Type type, int alpha) {
        // This overload always scales, so for positive sizes the bitmap is exactly resizedWidth x
        // resizedHeight, matching the buffer below.
        Bitmap bm = loadBitmap(context, filePath, resizedWidth, resizedHeight, type, alpha);
        int[] inPixels = new int[resizedWidth * resizedHeight];
        // The stride equals resizedWidth, so the array is row-major with no padding.
        bm.getPixels(inPixels, 0, resizedWidth, 0, 0, resizedWidth, resizedHeight);
        // Pixels are already copied out, so the bitmap can be freed before returning.
        bm.recycle();
        return inPixels;
    }
    
    /**
     * 装载图片，并用于显示
     *
     * @param context Android Context instance
     * @param filePath assets中的文件路径
     * @param targetWidth 装载后的图片宽度,传-1，将使用原始宽度
     * @param targetHeight 装载后的图片高度,传-1，将使用原始高度
     * @param type {@link Type}
     * @return 读取失败返回null
     */
    public static Bitmap loadBitmap(Context context, String filePath, int targetWidth, int targetHeight, Type type) {
        Bitmap bitmap = null;
        try (InputStream inputStream = context.getAssets().open(filePath)) {
            bitmap = decodeBitmap(inputStream, targetWidth, targetHeight, type, -1);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 解码用于选择的图片文件,用于Crop裁剪和旋转
     *
     * @param context Android Context instance
     * @param filePath assets中的文件路径
     * @param targetWidth 装载后的图片宽度,传-1，将使用原始宽度
     * @param targetHeight 装载后的图片高度,传-1，将使用原始高度
     * @param type {@link Type}
     * @param alpha = 0~255 不透明度
     * @return 读取失败返回null
     */
    public static Bitmap loadBitmap(Context context, String filePath, int targetWidth, int targetHeight, Type type, int alpha) {
        Bitmap bitmap = null;
        try (InputStream inputStream = context.getAssets().open(filePath)) {
            bitmap = decodeBitmap(inputStream, targetWidth, targetHeight, type, alpha);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public enum Type {
        /**
         * 仅仅对图片resize
         * */
        NORMAL,
        /**
         * 目标为横图时旋转并翻转
         * */
        ROTATABLE,
        /**
         * 按目标宽高比裁剪
         * */
        CROP,
        /**
         * 旋转 270 度
         * */
        ROTATE_90
    };
}
