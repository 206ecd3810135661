/*
 * Snaps a rough facial feature point onto the nearby dark blob. findFeaturePoint thresholds a
 * small window at 60% of its mean gray level and takes the centroid of the dark pixels. It then
 * scores that spot on a larger window through computeScore, which flood-fills the dark region and
 * returns the square root of its bounding-box area. The threshold field is set by findFeaturePoint
 * and read by computeScore, and computeScore resets pixelCount and the min/max fields that
 * floodFill updates, so calls on one instance must not overlap. A weak score gives back the input
 * point.
 */
package cn.garrilix.lib.filters.detection;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Vector;

public final class FeaturePointLocator {
	/**
	 * Gray cut-off set by findFeaturePoint and reused by computeScore, so findFeaturePoint must
	 * run first.
	 */
	private float threshold;
	/**
	 * Last score from computeScore, truncated to int; a score of 8 or below rejects the refined
	 * point.
	 */
	private int score;
	
	/**
	 * Bounding box of the pixels visited by floodFill; computeScore resets it to ±10000 before
	 * each fill.
	 */
	private int minX, maxX, minY, maxY;
	/**
	 * Dark pixels filled so far; once this passes maxPixels the fill stops and the score is 0.
	 */
	private int pixelCount;
	private int maxPixels = 2000;

	public FeaturePointLocator() {
		threshold = 0;
		score = 0;
	}

	/**
	 * Binarises the window with the stored threshold, picks a dark seed at or near the point and
	 * flood-fills from it. The result is sqrt of the filled region's bounding-box width times
	 * height, or zero when no dark seed is found or the region exceeds maxPixels.
	 */
	private float computeScore(int[] input, int width, int height,
			Point point) {
		int[] grayImg = new int[width * height];
		boolean[] mask = new boolean[width * height];
		pixelCount = 0;
		minX = 10000;
		maxX = -10000;
		minY = 10000;
		maxY = -10000;

		int x, y, x1, y1, i, j;
		x = point.x;
		y = point.y;

		// Clamps the point into the window so that the mask lookups below stay in range.
		if (x < 0)
			x = 0;
		if (x > width - 1)
			x = width - 1;
		if (y < 0)
			y = 0;
		if (y > height - 1)
			y = height - 1;

		// 灰度化及二值化
		for (i = 0; i < width * height; i++) {
			float R = (input[i] >> 16) & 255;
			float G = (input[i] >> 8) & 255;
			float B = input[i] & 255;

			grayImg[i] = (int) (0.299 * R + 0.587 * G + 0.114 * B);
		}

		for (i = 0; i < width * height; i++) {
			// True marks bright background pixels; dark pixels are the candidate feature.
			if (grayImg[i] >= threshold)
				mask[i] = true;
			else
				mask[i] = false;
		}

		if (mask[y * width + x] == true) {
			x1 = x;
			y1 = y;
			// When the point itself is bright, this looks for a dark pixel at offsets −3 to +1 on
			// each axis, and the last one found in row order becomes the seed.
			for (i = 0; i < 5; i++) {
				for (j = 0; j < 5; j++) {
					if (y - 3 + i >= 0 && y - 3 + i < height && x - 3 + j >= 0 && x - 3 + j < width
							&& mask[(y - 3 + i) * width + x - 3 + j] == false) {
						x1 = x - 3 + j;
						y1 = y - 3 + i;
					}
				}
			}

			if (mask[y1 * width + x1] == false) {
				floodFill(x1, y1, mask, width, height);

				if (pixelCount > this.maxPixels)
					return 0;

				// Example: a fill spanning x 10 to 19 and y 5 to 14 gives sqrt(9 × 9) = 9, just
				// above the rejection limit of 8.
				return (float) Math.sqrt((maxX - minX) * (maxY - minY));
			} else {// 未找到黑点
				return 0;
			}

		} else {
			floodFill(x, y, mask, width, height);

			if (pixelCount > this.maxPixels)
				return 0;

			return (float) Math.sqrt((maxX - minX) * (maxY - minY));
		}
	}

	/**
	 * Depth-first fill over dark pixels that uses an explicit stack instead of recursion.
	 * inListFlag marks visited pixels so each is handled once.
	 */
	private void floodFill(int x, int y, boolean[] mask, int width, int height) {
		Vector<Point> pixelStack = new Vector<Point>();
		boolean flag[] = new boolean[width * height];
		boolean inListFlag[] = new boolean[width * height];
		int i, j;

		// 初始化flag数组
		for (i = 0; i < height; i++) {
			for (j = 0; j < width; j++) {
				flag[i * width + j] = false;
				inListFlag[i * width + j] = false;
			}
		}

		Point point = new Point(x, y);
		pixelStack.add(point);

		while (!pixelStack.isEmpty()) {
			x = pixelStack.get(pixelStack.size() - 1).x;
			y = pixelStack.get(pixelStack.size() - 1).y;
			pixelStack.remove(pixelStack.size() - 1);

			// Pixels on the outer rows and columns are skipped, which also keeps the four
			// neighbour indices below inside the array.
			if (x >= width - 1 || x <= 0 || y >= height - 1 || y <= 0)
				continue;

			if (pixelCount > this.maxPixels)
				return;

			if (inListFlag[y * width + x])
				continue;

			inListFlag[y * width + x] = true;

			// The box grows for every visited pixel before the mask check, including bright pixels
			// next to the region.
			if (x < minX)
				minX = x;
			if (x > maxX)
				maxX = x;
			if (y < minY)
				minY = y;
			if (y > maxY)
				maxY = y;

			// Only dark pixels are counted and spread to their four neighbours.
			if (mask[y * width + x] == false) {
				pixelCount++;
				flag[y * width + x] = true;

				if (inListFlag[(y + 1) * width + x] == false)
					pixelStack.add(new Point(x, y + 1));
				if (inListFlag[y * width + x + 1] == false)
					pixelStack.add(new Point(x + 1, y));
				if (inListFlag[y * width + x - 1] == false)
					pixelStack.add(new Point(x - 1, y));
				if (inListFlag[(y - 1) * width + x] == false)
					pixelStack.add(new Point(x, y - 1));
			}
		}
	}

	/**
	 * Corner coordinates are inclusive; width and height are right − left and bottom − top, so
	 * each is one less than the pixel span.
	 */
	public final static class Bounds {
		public int left, top;
		public int right, bottom;
		public int width, height;
	}
	
	/**
	 * Fills b with a square window of the given radius around the pivot, clipped to the image, and
	 * returns whether it has a non-zero area. Example: pivot (10, 50) with radius 20 on a 640×480
	 * image gives left 0, top 30, right 30, bottom 70, width 30, height 40.
	 */
	public static boolean computeBounds(Bitmap image, int pivotX, int pivotY,
			int radius, Bounds b) {
		b.left = pivotX - radius;
		b.top = pivotY - radius;
		b.right = pivotX + radius;
		b.bottom = pivotY + radius;

		// 将窗口限制在图像范围内
		if (b.left < 0)
			b.left = 0;
		if (b.top < 0)
			b.top = 0;
		if (b.right > image.getWidth() - 1)
			b.right = image.getWidth() - 1;
		if (b.bottom > image.getHeight() - 1)
			b.bottom = image.getHeight() - 1;

		b.width = b.right - b.left;
		b.height = b.bottom - b.top;

		if (b.width * b.height > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the refined point in image coordinates, or (oriX, oriY) when the score is 8 or
	 * lower.
	 */
	public final Point findFeaturePoint(Bitmap img, int oriX, int oriY)
	{
		Bounds pBounds = new Bounds();
		
		int pixelMargin = 20;

		// step1:调整窗口至合适范围
		computeBounds(img, oriX, oriY, pixelMargin, pBounds);

		// step2:取得局部图像
		int[] windowPixels = new int[pBounds.width * pBounds.height];
		// Rows are packed with a stride equal to the window width, so index m maps to (m % width,
		// m / width).
		img.getPixels(windowPixels, 0, pBounds.width, pBounds.left, pBounds.top, pBounds.width, pBounds.height);

		// step3:灰度化处理，及二值化处理
		int windowWidth = pBounds.width;
		int windowHeight = pBounds.height;

		int[] grayImg = new int[windowWidth * windowHeight];
		boolean[] bmask = new boolean[windowHeight * windowWidth];
		int sum = 0;
		int x = 0, y = 0;
		int count = 0;

		Point result = new Point(0, 0);

		for (int j = 0; j < windowWidth * windowHeight; j++) {
			float R = (windowPixels[j] >> 16) & 255;
			float G = (windowPixels[j] >> 8) & 255;
			float B = windowPixels[j] & 255;

			grayImg[j] = (int) (B * 0.114 + (G * 0.587 + 0.299 * R));

			sum += grayImg[j];
		}

		// Integer mean gray times 0.6: a mean of 100 gives a threshold of 60.
		this.threshold = sum / (windowWidth * windowHeight);
		this.threshold = this.threshold * 0.6f;
		// 二值化处理
		for (int m = 0; m < windowWidth * windowHeight; m++) {
			if (grayImg[m] >= this.threshold) {
				bmask[m] = true;
			} else {
				bmask[m] = false;
				x += m % windowWidth; // x为坐标相加求和
				y += m / windowWidth; // y为坐标相加求和
				count++; // count为非背景数据量
			}
		}
		// step4：取得近似点
		if (count > 0) {
			// Centroid of the dark pixels in window coordinates; the else branch falls back to the
			// window centre.
			result.x = x / count;
			result.y = y / count;
		} else {
			result.x = windowWidth / 2;
			result.y = windowHeight / 2;
		}
		// step5：取得精确点
		// 恢复到近似点在原始图像中的坐标
		result.x += pBounds.left;
		result.y += pBounds.top;
		
		//取得此次调整之后的窗口大小并计算
		computeBounds(img, pBounds.left, pBounds.top, 100, pBounds);
		
				
		// The score window has radius 100 around the first window's top-left corner, and the point
		// is shifted into its coordinates before scoring.
		int[] scoreWindowPixels = new int[pBounds.width * pBounds.height];
		img.getPixels(scoreWindowPixels, 0, pBounds.width, pBounds.left, pBounds.top, pBounds.width, pBounds.height);
		
		//计算评分
		this.score = (int)this.computeScore(scoreWindowPixels, pBounds.width,
				pBounds.height, new Point(result.x-pBounds.left, result.y-pBounds.top) );
		
		// A score of 8 or lower means no compact dark blob was confirmed, so the caller's point is
		// kept.
		if(score<=8)
		{
			result.x = oriX;
			result.y = oriY;
		}
		
		return result;
	}

}
