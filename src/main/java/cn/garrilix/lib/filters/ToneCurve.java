/*
 * Holds three 256-entry lookup tables, one per RGB channel, each indexed by an input level from 0
 * to 255. The no-argument constructor fills them from a fixed piecewise-linear formula. The asset
 * constructor picks one of two binary layouts by file size and loads the tables from it. The
 * getters hand back the live arrays.
 */
package cn.garrilix.lib.filters;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 管理滤镜中的曲线，目前使用三条曲线实现。
 */
public final class ToneCurve {

    // 线条
    // Rgb => Red Green Blue
    // 可以方便的操作这三个数组来修改曲线
    int[] redCurve = null;
    int[] greenCurve = null;
    int[] blueCurve = null;

    public ToneCurve() {
        initIdentityCurves();
    }

    /**
     * 读取assets中的曲线文件
     * 
     * @param context 
     * @param lutFile
     *            文件路径
     */
    public ToneCurve(Context context, String lutFile) {
        // 判断是读取原始的曲线文件还是映射过后的曲线文件
        try {
            // This stream is opened only to measure the asset with available(); it is closed, and
            // a fresh stream is opened for parsing so reading starts at byte zero.
            InputStream sizeStream = context.getAssets().open(lutFile);
            int size;
            try {
                size = sizeStream.available();
            }
            finally {
                sizeStream.close();
            }
            // A raw file holds three 256-byte tables (768 bytes) and a mapped one adds a 256-byte
            // mapping table first (1024 bytes), so 800 separates the two layouts.
            if (size > 800) {
                readMappedCurves(context.getAssets().open(lutFile));
            }
            else {
                // 文件不超过800字节时按原始曲线读取
                readRawCurves(context.getAssets().open(lutFile));
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing asset is fatal; any other I/O error that reaches the outer catch is only
            // printed and leaves all three curves null.
            throw new RuntimeException("Cannot find this curve: " + lutFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads 256 mapping bytes, then 256 bytes per channel, and stores each channel byte through
     * the mapping; for example, a red byte 10 with mapping[10] = 20 stores 20.
     */
    private void readMappedCurves(InputStream inputStream) {
        final int COLOR_BITS_256 = 256;
        // 文件先保存一条映射曲线，再保存三条曲线
        int[] mappingCurve = new int[COLOR_BITS_256];
        redCurve = new int[COLOR_BITS_256];
        greenCurve = new int[COLOR_BITS_256];
        blueCurve = new int[COLOR_BITS_256];

        try {
            DataInputStream inputData = new DataInputStream(new BufferedInputStream(inputStream));
            for (int index = 0; index < COLOR_BITS_256; index++) {
                mappingCurve[index] = inputData.readByte();
                // readByte is signed, so adding 256 turns -128..-1 into 128..255; byte 0xFF reads
                // as -1 and becomes 255.
                if (mappingCurve[index] < 0) {
                    mappingCurve[index] += 256;
                }
            }
            for (int index = 0; index < COLOR_BITS_256; index++) {
                redCurve[index] = inputData.readByte();
                if (redCurve[index] < 0) {
                    redCurve[index] += 256;
                }
                // This must follow the sign fix, because a negative index would throw.
                redCurve[index] = mappingCurve[redCurve[index]];
            }
            for (int index = 0; index < COLOR_BITS_256; index++) {
                greenCurve[index] = inputData.readByte();
                if (greenCurve[index] < 0) {
                    greenCurve[index] += 256;
                }
                greenCurve[index] = mappingCurve[greenCurve[index]];
            }
            for (int index = 0; index < COLOR_BITS_256; index++) {
                blueCurve[index] = inputData.readByte();
                if (blueCurve[index] < 0) {
                    blueCurve[index] += 256;
                }
                blueCurve[index] = mappingCurve[blueCurve[index]];
            }
            inputData.close();
        }
        catch (IOException e) {
            // A short file ends in an EOFException caught here, which leaves the unread entries at
            // 0.
            e.printStackTrace();
        }
    }

    /**
     * Same layout without the mapping table: red, green and blue, 256 unsigned bytes each, stored
     * as read.
     */
    private void readRawCurves(InputStream inputStream) {
        final int COLOR_BITS_256 = 256;
        redCurve = new int[COLOR_BITS_256];
        greenCurve = new int[COLOR_BITS_256];
        blueCurve = new int[COLOR_BITS_256];

        try {
            DataInputStream inputData = new DataInputStream(new BufferedInputStream(inputStream));
            for (int index = 0; index < COLOR_BITS_256; index++) {
                redCurve[index] = inputData.readByte();
                if (redCurve[index] < 0) {
                    redCurve[index] += 256;
                }
            }
            for (int index = 0; index < COLOR_BITS_256; index++) {
                greenCurve[index] = inputData.readByte();
                if (greenCurve[index] < 0) {
                    greenCurve[index] += 256;
                }
            }
            for (int index = 0; index < COLOR_BITS_256; index++) {
                blueCurve[index] = inputData.readByte();
                if (blueCurve[index] < 0) {
                    blueCurve[index] += 256;
                }
            }
            inputData.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 默认的曲线
     */
    private void initIdentityCurves() {
        // Builds piecewise-linear curves split at 128: red is pulled down in the lower half and
        // steepened in the upper, while green and blue do the reverse.
        final int BITS_256 = 256;
        redCurve = new int[BITS_256];
        greenCurve = new int[BITS_256];
        blueCurve = new int[BITS_256];
        
        // At i = 127, red is (int)95.9993 = 95 and green and blue are (int)159.004 = 159.
        for (int i = 0; i < 128; i++) {
            redCurve[i] = (int)(0.7559 * i);
            greenCurve[i] = (int)(1.252 * i);
            blueCurve[i] = (int)(1.252 * i);
        }
        // At i = 128, red is 97 and green and blue are 159; at i = 255, all three reach 254, so
        // every entry stays within 0..254.
        for (int i = 128; i < BITS_256; i++) {
            redCurve[i] = (int)(1.2422 * i - 62.0);
            greenCurve[i] = (int)(0.75 * i + 63.0);
            blueCurve[i] = (int)(0.75 * i + 63.0);
        }
    }

    /**
     * 获得红色曲线
     * @return 红色曲线的值
     */
    public final int[] getRedCurve() {
        // Returns the array itself, not a copy, so a caller's writes change this curve; the green
        // and blue getters behave the same.
        return redCurve;
    }
    /**
     * 获得绿色曲线
     * @return 绿色曲线的值
     */
    public final int[] getGreenCurve() {
        return greenCurve;
    }
    /**
     * 获得蓝色曲线
     * @return 蓝色曲线的值
     */
    public final int[] getBlueCurve() {
        return blueCurve;
    }
}
