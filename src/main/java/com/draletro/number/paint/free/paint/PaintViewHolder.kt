/*
 * Shows one paint item as a list row. The row starts disabled behind a loading overlay. Glide then
 * loads the thumbnail from the locally saved file if one exists, or from the item's remote
 * thumbUrl otherwise. The Glide listener clears the overlay when the load ends, and re-enables the
 * row only on success. The completed and premium badges are set straight from the item's fields,
 * without waiting for the image.
 */
package com.draletro.number.paint.free.paint

import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.data.service.PaintFileService
import com.draletro.number.paint.free.view.PaintLoadingView

class PaintViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val ivThumbnail: ImageView = itemView.findViewById(R.id.iv_paint_thumbnail)
    private val ivCompleted: ImageView = itemView.findViewById(R.id.iv_completed)
    private val ivAdView: ImageView = itemView.findViewById(R.id.iv_ad)
    private val loadingBackground: View = itemView.findViewById(R.id.loading_bg)
    private val loadingImage: PaintLoadingView = itemView.findViewById(R.id.loading_view)

    /**
     * Each call resets the row's state, so a recycled holder never keeps the enabled flag or
     * overlay from the item it showed before.
     */
    fun bind(workItem: PaintWorkItem) {
        // The row stays disabled until onResourceReady. If the thumbnail fails to load, the
        // overlay is hidden but the row remains disabled.
        itemView.isEnabled = false
        updateLoading(true)

        val thumbFile = PaintFileService.getThumbnailFile(workItem.itemId)
        // A local thumbnail file takes priority over the network URL.
        val requestBuilder = if (thumbFile.exists()) {
            Glide.with(ivThumbnail.context)
                    .load(Uri.fromFile(thumbFile).toString())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
        } else {
            Log.e("TAGGG", "thumbUrl==${workItem.thumbUrl}")
            Glide.with(itemView)
                    .load(workItem.thumbUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
        }

        requestBuilder
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?,
                                              model: Any?,
                                              target: Target<Drawable>?,
                                              isFirstResource: Boolean): Boolean {
                        updateLoading(false)
                        // Returning false lets Glide go on and apply its normal failure handling
                        // to the target.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?,
                                                 model: Any?,
                                                 target: Target<Drawable>?,
                                                 dataSource: DataSource?,
                                                 isFirstResource: Boolean): Boolean {
                        itemView.isEnabled = true
                        updateLoading(false)
                        // Returning false lets Glide set the drawable on ivThumbnail itself.
                        return false
                    }
                })
                .into(ivThumbnail)

        ivCompleted.visibility = if (workItem.isFinished) View.VISIBLE else View.GONE
        // isPremium is an Int flag, and only the value 1 shows the badge. Any other value, such as
        // 0 or 2, hides it.
        ivAdView.visibility = if (workItem.isPremium == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The background and the animated view are always shown or hidden together, along with
     * starting or hiding the animation, so the overlay never ends up half visible.
     */
    private fun updateLoading(isShowLoading: Boolean) {
        if (isShowLoading) {
            loadingBackground.visibility = View.VISIBLE
            loadingImage.visibility = View.VISIBLE
            loadingImage.startLoading()
        } else {
            loadingBackground.visibility = View.GONE
            loadingImage.visibility = View.GONE
            loadingImage.hideLoading()
        }
    }
}
