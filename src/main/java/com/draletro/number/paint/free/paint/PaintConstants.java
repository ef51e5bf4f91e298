/*
 * Shared float scale constants: a base scale of 3, a maximum of 25 and a threshold of 5.
 */
package com.draletro.number.paint.free.paint;

public class PaintConstants {
    /**
     *  基准大小为3倍
     */
    public static final float BASE_SCALE = 3.0f;
    public static final float MAX_SCALE = 25f;
    public static final float SCALE_THRESHOLD = 5f;
}
