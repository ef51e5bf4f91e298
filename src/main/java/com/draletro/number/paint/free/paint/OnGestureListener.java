/*
 * Callback contract for gesture input: drag offsets, scaling by a factor around a focus point, and
 * a fling's start position with its velocity.
 */
package com.draletro.number.paint.free.paint;

public interface OnGestureListener
{
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
