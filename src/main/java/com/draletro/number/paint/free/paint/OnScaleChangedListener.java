package com.draletro.number.paint.free.paint;

public interface OnScaleChangedListener
{
    /**
     * Callback for when the scale changes
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
