/*
 * Plane geometry on PointF: Euclidean distance and a point-in-quadrilateral test. isInsidePolygon
 * casts a horizontal ray rightward from the point and counts edge crossings. It uses crossProduct
 * for orientation and onSegment for vertices lying on the ray, and an odd count means inside.
 */
package com.pritavel.pet.utils;

import android.graphics.PointF;

public final class GeometryUtils {

    public static double distance(double x0, double y0, double x1, double y1) {
        // For example, (0,0) to (3,4) gives sqrt(9+16) = 5.
        return Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
    }

    public static double distance(PointF p0, PointF p1) {
        return distance(p0.x, p0.y, p1.x, p1.y);
    }

    /**
     * 计算叉乘 : (p1 - p0) × (p2 - p0)
     *
     * 计算cross product的值,
     * 若结果小于0,则点C在AB向量右侧, AB与AC顺时针; 若结果大于0,
     * 则点C在AB向量左侧, AB与AC逆时针; 若等于0,则点C和点A,点B共线.
     */
    private static double crossProduct(PointF p1, PointF p2, PointF p0) {
        return (p1.x - p0.x) * 1.0 * (p2.y - p0.y) - (p2.x - p0.x) * 1.0
                * (p1.y - p0.y);
    }

    /***
     * 判断点p是否在线段s上（不含端点）
     */
    private static boolean onSegment(Segment s, PointF p) {

        // The point must be collinear with the segment and strictly between its ends on x or on y;
        // checking both axes covers vertical and horizontal segments.
        return crossProduct(s.end, p, s.start) == 0
                && ((p.x - s.start.x) * (p.x - s.end.x) < 0 || (p.y - s.start.y)
                        * (p.y - s.end.y) < 0);
    }

    /**
     * A mutable two-point segment; both points start at the origin.
     */
    public final static class Segment {
        public PointF start;
        public PointF end;

        public Segment() {
            this.start = new PointF();
            this.end = new PointF();
        }

        @Override
        public String toString() {
            return String.format("a=%s, b=%s", start.toString(), end.toString());
        }
    }

    /**
     * @param area
     *            四边形区域，4个边框点
     * @param position
     *            要判断的点坐标
     */
    public static boolean isInsidePolygon(PointF[] area, PointF position) {
        Segment p = new GeometryUtils.Segment();// 射线p
        Segment e = new GeometryUtils.Segment();// 4条边
        p.start = new PointF(position.x, position.y);
        p.end = new PointF(position.x, position.y);
        // The ray runs from the point to x = 1e10 at the same y.
        p.end.x = (float) Math.pow(10, 10);

        int totalCountOfIntersectionPoints=0;
        // Only area[0..3] are read, so area needs at least four points; edge j joins area[j] and
        // area[(j+1)%4].
        for (int j=0; j<4; j++)

        {
            int k = (j + 1) % 4;

            e.start = area[j];
            e.end = area[k];

            //快速排斥
            boolean t1 = Math.max(p.start.x, p.end.x) >= Math.min(e.start.x, e.end.x);
            boolean t2 = Math.max(e.start.x, e.end.x) >= Math.min(p.start.x, p.end.x);
            boolean t3 = Math.max(p.start.y, p.end.y) >= Math.min(e.start.y, e.end.y);
            boolean t4 = Math.max(e.start.y, e.end.y) >= Math.min(p.start.y, p.end.y);

            // Tests bounding-box overlap of ray and edge, so edges wholly left of, above or below
            // the point are skipped.
            boolean statusQuick = t1 && t2 && t3 && t4;

            if(statusQuick==false)
            {
                continue;
            }

            //跨立实验
            double temp1 = crossProduct(e.start, p.end, p.start);
            double temp2 = crossProduct(p.end, e.end, p.start);

            double temp3 = crossProduct(p.start, e.end, e.start);
            double temp4 = crossProduct(e.end, p.end, e.start);

            // Each segment's ends must lie on opposite sides of, or on, the other segment's line.
            boolean statusAcross = temp1*temp2>=0 && temp3*temp4>=0;

            if(statusAcross==false)
            {
                continue;
            }

            //排除边界特殊处理
            boolean hasNoBoundryShared = !p.start.equals(e.start) && !p.start.equals(e.end) &&
                    !p.end.equals(e.start) && !p.end.equals(e.end) &&
                    !onSegment(p, e.start) && !onSegment(p, e.end);

            // A crossing that touches no endpoint counts once. For example, with square
            // (0,0),(10,0),(10,10),(0,10) and point (5,5), only the right edge is crossed, giving
            // count 1 and inside.
            if(statusAcross && hasNoBoundryShared)
            {
                totalCountOfIntersectionPoints ++;
                continue;
            }

            //判断下一个顶点是否在射线上
            if (onSegment(p, area[(j + 1) % 4])) {
                if (!onSegment(p, area[(j + 2) % 4])) {
                    // 其后的顶点不在射线上
                    if (crossProduct(area[j], area[(j + 1) % 4],
                            p.start)
                            * crossProduct(area[(j + 1) % 4],
                                    area[(j + 2) % 4], p.start) > 0) {
                        totalCountOfIntersectionPoints++;
                    }
                } else {
                    // 其后的顶点也在射线上
                    if (crossProduct(area[j], area[(j + 2) % 4],
                                    p.start) * crossProduct(area[(j + 2) % 4],
                                            area[(j + 3) % 4], p.start) > 0) {
                        totalCountOfIntersectionPoints++;
                    }
                }
            }

            }

        return totalCountOfIntersectionPoints%2 != 0;

    }
}
