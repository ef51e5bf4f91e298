/*
 * Holds one list row that contains an ad container frame.
 */
package com.draletro.number.paint.free.paint

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.draletro.number.paint.free.R

class NativeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The frame is looked up once, when the holder is created, instead of on each bind.
     */
    val selectline_advertising: FrameLayout = itemView.findViewById(R.id.selectline_advertising)

}
