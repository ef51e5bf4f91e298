/*
 * Shows a list of PaintWorkItem entries in a RecyclerView, mixing picture rows and native ad rows,
 * chosen by each item's type field. Type 0 items get a PaintViewHolder that passes taps to the
 * callback set through setItemClickCallback. Any other type gets a NativeHolder, which loads a
 * 320x50 native ad into a fresh container once per item.
 */
package com.draletro.number.paint.free.paint

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.utils.AdvertisingUtils

class PaintCategoryListAdapter(
    val listItem: List<PaintWorkItem>,
    var activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Stays null until setItemClickCallback is called, and the safe call ignores taps made before
     * then.
     */
    private var itemCallback: ((View, Int, PaintWorkItem) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 0 is a picture row, and every other value falls through to the ad layout.
        if (viewType == 0) {
            return PaintViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_paint_item,
                    parent,
                    false
                )
            )
        }
        return NativeHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.selectline_native_item,
                parent,
                false
            )
        )
    }

    override fun getItemViewType(position: Int): Int {
        if (listItem.size > position) {
            val item = listItem[position]
            return item.type
        }
        // A position past the end of the list falls back to the base adapter's type, which is 0,
        // so it is treated as a picture row.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: PaintWorkItem = listItem[position]
        if (getItemViewType(position) == 0) {
            if (holder is PaintViewHolder) {
                // The listener keeps the position and item from this bind, so the callback gets
                // the values from the most recent bind of this holder.
                holder.itemView.setOnClickListener {
                    itemCallback?.invoke(
                        it,
                        position,
                        item
                    )
                }
                holder.bind(item)
            }
        } else {
            if (holder is NativeHolder) {
                // Load the native ad only once per list item
                if (item.initNative == false) {
                    item.initNative = true
                    holder.selectline_advertising.removeAllViews()
                    val adContainer: FrameLayout = FrameLayout(activity)
                    holder.selectline_advertising.addView(adContainer)
                    AdvertisingUtils().loadNativeAd_320_50(activity, adContainer, false)
                }
            }
        }

    }

    fun setItemClickCallback(callback: (View, Int, PaintWorkItem) -> Unit) {
        this.itemCallback = callback
    }

    override fun getItemCount() = listItem.size

}
