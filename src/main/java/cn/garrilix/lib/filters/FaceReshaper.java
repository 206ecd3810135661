/*
 * Warps the first detected face in an ARGB pixel array: reshape copies the source pixels and
 * passes them, with fixed strengths 40 and 40, to reshapeFace, which enlarges both eyes and then
 * runs a series of thinFace passes around the jaw. Each local edit copies a square around a point
 * out of the full array with extractRegion, runs a CMTProcessor routine on that square, and writes
 * it back with pasteRegion. The full array is changed in place, so each later edit sees the
 * earlier ones. Pixels outside the image read as 0, and pasteRegion writes back no value that is
 * 0.
 */
package cn.garrilix.lib.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import cn.garrilix.lib.filters.detection.FaceDetectionResult;
import cn.garrilix.lib.filters.detection.FaceDetectorUtil;
import cn.garrilix.lib.filters.presets.SkinDetectFilter;

/**
 * Reshapes the first detected face only, then always returns the skin-mask result built from
 * the reshaped image, or from source when no face was found.
 */
public final class FaceReshaper {
   public static Bitmap reshape(Context context, Bitmap source) {
      int width = source.getWidth();
      int height = source.getHeight();
      FaceDetectionResult result = FaceDetectorUtil.detectFaces(source);
      if(result.faces.length > 0) {
         FaceDetectionResult.FaceInfo face = result.faces[0];
         // The array is width*height with stride width, the layout that extractRegion and
         // pasteRegion index as i + j * width.
         int[] data = new int[width * height];
         source.getPixels(data, 0, width, 0, 0, width, height);
         reshapeFace(data, width, height, face.leftEye, face.rightEye, face.mouthPoint, 40, 40);
         // Rebinding source makes the skin filter below see the reshaped pixels, while the
         // caller's bitmap is only read through getPixels.
         source = Bitmap.createBitmap(data, width, height, source.getConfig());
      }

      SkinDetectFilter skinMask = new SkinDetectFilter();
      skinMask.setSource(context, source);
      Bitmap retVal = skinMask.getResult();
      // The filter is released right after getResult; its release recycles the skin-mask bitmap it
      // allocated in setSource.
      skinMask.release();
      return retVal;
   }

   /**
    * Cuts a 2*radius square centred on (x0, y0), so inside the square the centre is (radius,
    * radius). The strength is coef/280, so the 40 passed from reshape becomes about 0.143.
    */
   private static void eyeEnlarge(int[] data, int img_width, int img_height, int x0, int y0, int radius, int coef) {
      int d = radius * 2;
      int region_x0 = x0 - radius;
      int region_y0 = y0 - radius;
      int[] sub_data = extractRegion(data, img_width, img_height, region_x0, region_y0, d);
      CMTProcessor.eyeEnlarge(sub_data, d, d, radius, radius, radius, (float)coef / 280.0F);
      // Cells of the square that fell outside the image were filled with 0, and pasteRegion skips
      // 0, so nothing is written outside the image.
      pasteRegion(data, img_width, img_height, sub_data, region_x0, region_y0, d);
   }

   /**
    * The square's half-side is the larger axis distance between the two points. If the points
    * coincide, radius and the square are both 0. The target passed on is one seventh of the way
    * toward (x1, y1): x0=100 and x1=121 give radius 21 and new_x = 3+21 = 24. Strength is
    * coef/100*0.8, so coef 40 gives 0.32.
    */
   private static void thinFace(int[] data, int img_width, int img_height, int x0, int y0, int x1, int y1, int coef) {
      int radius = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
      int d = radius * 2;
      int region_x0 = x0 - radius;
      int region_y0 = y0 - radius;
      int new_x = (x1 - x0) / 7 + radius;
      int new_y = (y1 - y0) / 7 + radius;
      int[] sub_data = extractRegion(data, img_width, img_height, region_x0, region_y0, d);
      CMTProcessor.thinEffect(sub_data, d, d, radius, radius, new_x, new_y, radius, (float)coef / 100.0F * 0.8F, 1);
      pasteRegion(data, img_width, img_height, sub_data, region_x0, region_y0, d);
   }

   /**
    * Derives a chin point, two jaw points level with it, and control points, then calls thinFace.
    * For a negative coef each jaw point targets the mirror of its control point through it, which
    * lies away from the chin. Otherwise four passes run: two cheek passes at half strength, then
    * two that target the control points near the chin. Example: eye midpoint (100, 100) and mouth
    * (100, 160) give chin ((400-100)/3, (640-100)/3) = (100, 180), a third of the eye-to-mouth
    * distance past the mouth.
    */
   private static void warpRegion(int[] data, int img_width, int img_height, int coef, Point leftEye, Point rightEye, Point mouth) {
      int x0 = leftEye.x;
      int y0 = leftEye.y;
      int x1 = rightEye.x;
      int y1 = rightEye.y;
      int middle_x = (x0 + x1) / 2;
      int middle_y = (y0 + y1) / 2;
      // Point beyond the mouth on the line from the eye midpoint
      int chin_x = (mouth.x * 4 - middle_x) / 3;
      int chin_y = (mouth.y * 4 - middle_y) / 3;
      // Points outside each eye, half an eye distance away
      int outer_x0 = (int)(x0 - (x1 - x0) / 2.0);
      int outer_y0 = (int)(y0 + (y0 - y1) / 2.0);
      int outer_x1 = (int)(x1 + (x1 - x0) / 2.0);
      int outer_y1 = (int)(y1 - (y0 - y1) / 2.0);
      int new_y1;
      int new_x1;
      int new_y0;
      int new_x0;
      // Vertical eye line (equal x): the jaw points take the chin's x and the outer points' y,
      // which avoids dividing by x0 - x1 below.
      if(x0 == x1) {
         new_y1 = outer_y1;
         new_x1 = chin_x;
         new_y0 = outer_y0;
         new_x0 = chin_x;
      } else if(y0 == y1) {
         new_y1 = chin_y;
         new_x1 = outer_x1;
         new_y0 = chin_y;
         new_x0 = outer_x0;
      } else {
         // Project the outer points onto the line through the chin point parallel to the eyes
         double eyeSlope = (double)(y0 - y1) / (x0 - x1);
         double axisSlope;
         // When the chin lies straight below the midpoint, the axis slope would divide by zero, so
         // the perpendicular of the eye slope is used instead.
         if(middle_x == chin_x) {
            axisSlope = -1.0 / eyeSlope;
         } else {
            axisSlope = (middle_y - chin_y) * 1.0F / (middle_x - chin_x);
         }

         double intercept = chin_y - chin_x * eyeSlope;
         // x solves eyeSlope*x + intercept = axisSlope*x + (outer_y0 - outer_x0*axisSlope), the
         // point where the line through the outer point along the axis meets the chin line.
         new_x0 = (int)(-(intercept - (outer_y0 - outer_x0 * axisSlope)) / (eyeSlope - axisSlope));
         new_y0 = (int)(new_x0 * eyeSlope + intercept);
         new_x1 = (int)(-(intercept - (outer_y1 - outer_x1 * axisSlope)) / (eyeSlope - axisSlope));
         new_y1 = (int)(eyeSlope * new_x1 + intercept);
      }

      // Control points sit 1/18 of the way from the chin toward each jaw point; chin x 180 and jaw
      // x 90 give 180 - 5 = 175.
      int control_x0 = (int)(chin_x - (chin_x - new_x0) / 18.0);
      int control_y0 = (int)(chin_y - (chin_y - new_y0) / 18.0);
      int control_x1 = (int)(chin_x - (chin_x - new_x1) / 18.0);
      int control_y1 = (int)(chin_y - (chin_y - new_y1) / 18.0);
      // Weights the eye midpoint 4 to 1 against the chin: eye x values summing to 200 and chin 180
      // give (400+180)/5 = 116.
      int new_x = ((x0 + x1) * 4 / 2 + chin_x) / 5;
      int new_y = ((y0 + y1) * 4 / 2 + chin_y) / 5;
      // The temp points lie a quarter of the way from each outer point to its jaw point. The cp
      // points then move a further 1/18 of their distance to (new_x, new_y), away from it.
      int temp_x0 = (outer_x0 * 3 + new_x0) / 4;
      int temp_y0 = (outer_y0 * 3 + new_y0) / 4;
      int cp_x0 = (int)(temp_x0 - (new_x - temp_x0) / 18.0);
      int cp_y0 = (int)(temp_y0 - (new_y - temp_y0) / 18.0);
      int temp_x1 = (outer_x1 * 3 + new_x1) / 4;
      int temp_y1 = (outer_y1 * 3 + new_y1) / 4;
      int cp_x1 = (int)(temp_x1 - (new_x - temp_x1) / 18.0);
      int cp_y1 = (int)(temp_y1 - (new_y - temp_y1) / 18.0);
      if(coef < 0) {
         thinFace(data, img_width, img_height, new_x0, new_y0, new_x0 * 2 - control_x0, new_y0 * 2 - control_y0, -coef);
         thinFace(data, img_width, img_height, new_x1, new_y1, new_x1 * 2 - control_x1, new_y1 * 2 - control_y1, -coef);
      } else {
         // The cheek passes target two thirds of the way from each cp point toward (new_x, new_y).
         thinFace(data, img_width, img_height, cp_x0, cp_y0, (new_x * 2 + cp_x0) / 3, (new_y * 2 + cp_y0) / 3, coef / 2);
         thinFace(data, img_width, img_height, cp_x1, cp_y1, (new_x * 2 + cp_x1) / 3, (new_y * 2 + cp_y1) / 3, coef / 2);
         thinFace(data, img_width, img_height, new_x0, new_y0, control_x0, control_y0, coef);
         thinFace(data, img_width, img_height, new_x1, new_y1, control_x1, control_y1, coef);
      }

   }

   /**
    * Each eye's radius is half the horizontal eye distance, so eyes 60 px apart get radius 30 and
    * 60x60 squares. A negative wpPara replaces the mouth with the centroid of both eyes and the
    * mouth before warping; reshape passes 40.
    */
   public static void reshapeFace(int[] data, int img_width, int img_height, Point leftEye, Point rightEye, Point mouthPoint, int eePara, int wpPara) {
      int eyeDiameter = Math.abs(leftEye.x - rightEye.x);
      eyeEnlarge(data, img_width, img_height, leftEye.x, leftEye.y, eyeDiameter / 2, eePara);
      eyeEnlarge(data, img_width, img_height, rightEye.x, rightEye.y, eyeDiameter / 2, eePara);
      if(wpPara < 0) {
         Point wrap = new Point();
         wrap.y = (leftEye.y + rightEye.y + mouthPoint.y) / 3;
         wrap.x = (leftEye.x + rightEye.x + mouthPoint.x) / 3;
         warpRegion(data, img_width, img_height, wpPara, leftEye, rightEye, wrap);
      } else {
         warpRegion(data, img_width, img_height, wpPara, leftEye, rightEye, mouthPoint);
      }

   }

   /**
    * Clips to the image and skips every 0 value, so a cell that is 0, fully transparent black,
    * leaves the pixel already in source unchanged.
    */
   public static void pasteRegion(int[] source, int width, int height, int[] region, int x0, int y0, int size) {
      for(int y = 0; y < size; ++y) {
         for(int x = 0; x < size; ++x) {
            int i = x0 + x;
            int j = y0 + y;

            if (i >= 0 && j >= 0 && i < width && j < height) {
               if (region[y * size + x] != 0) {
                  source[i + j * width] = region[y * size + x];
               }
            }
         }
      }
   }

   /**
    * Returns a new row-major size*size array holding the square whose top-left is (x0, y0). Cells
    * outside the image are 0, so the square may hang over any edge: x0=-5 with size 20 leaves the
    * first 5 columns 0.
    */
   public static int[] extractRegion(int[] source, int width, int height, int x0, int y0, int size) {
      int[] renVal = new int[size * size];

      for(int y = 0; y < size; ++y) {
         for(int x = 0; x < size; ++x) {
            int i = x0 + x;
            int j = y0 + y;

            if (i >= 0 && j >= 0 && i < width && j < height) {
               renVal[y * size + x] = source[i + j * width];
            } else {
               renVal[y * size + x] = 0;
            }
         }
      }

      return renVal;
   }
}
