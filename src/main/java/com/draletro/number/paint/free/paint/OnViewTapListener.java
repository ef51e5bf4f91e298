package com.draletro.number.paint.free.paint;

import android.view.View;

public interface OnViewTapListener {
    /**
     * A callback to receive where the user taps on the view.
     */
    void onViewTap(View view, float x, float y);
}
