/*
 * Shows a fixed array of image paths as cards in a slider, one card per array entry. The
 * constructor flags are fixed for the adapter's life. fullScreen picks which layout and holder
 * class onCreateViewHolder builds, and bindVH checks the same flag before casting the holder back.
 * During binding, a non-null listener sends the image to a clickable ImageView; a null listener
 * sends it to a PhotoView instead. In the non-fullscreen layout, imageOnly overrides this choice.
 */
package com.syrano.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ajithvgiri.photoviewerlib.PhotoView
import com.github.islamkhsh.CardSliderAdapter
import com.syrano.filltechsolutions.R
import com.syrano.utils.image.ImageLoader
import com.syrano.utils.listener.QueueListener

/**
 * imageOnly is read only when fullScreen is false; in fullscreen mode, only listener decides which
 * view shows the image.
 */
class ImagePagerAdapter(
    private val activity: Activity,
    private val images: Array<String>,
    private val listener: QueueListener?,
    private val fullScreen: Boolean = false,
    private val imageOnly: Boolean = false
) : CardSliderAdapter<RecyclerView.ViewHolder>() {

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class FullScreenViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View
        val viewHolder: RecyclerView.ViewHolder
        /**
         * viewType is ignored, so every holder from one adapter has the same class, which the
         * casts in bindVH rely on.
         */
        if (fullScreen)
        {
            view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_item_image_fullscreen, parent, false)
            viewHolder = FullScreenViewHolder(view)
        }
        else
        {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_item_image, parent, false)
            viewHolder = ImageViewHolder(view)
        }

        return viewHolder
    }

    override fun bindVH(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // position stays below images.size because getItemCount reports that size, so this index
        // is always in range.
        val image = images[position]

        if (fullScreen)
        {
            holder as FullScreenViewHolder

            with(holder.itemView) {

                // The view that receives the image is the same one made visible below, so a hidden
                // view never holds the only copy of the picture.
                ImageLoader.loadImage(
                    if (listener != null)
                        findViewById<ImageView>(R.id.imageViewFullScreen)
                    else
                        findViewById<PhotoView>(R.id.photoViewFullScreen),
                    image
                )

                // This listener is attached even when listener is null; in that case the ImageView
                // is set to GONE below, so it cannot be tapped.
                findViewById<ImageView>(R.id.imageViewFullScreen).setOnClickListener(
                    ImageClickListener(listener, images)
                )

                // Exactly one of the two views is visible; for example, with listener null the
                // PhotoView is VISIBLE and the ImageView is GONE.
                findViewById<PhotoView>(R.id.photoViewFullScreen).visibility =
                    if (listener != null) View.GONE else View.VISIBLE

                findViewById<ImageView>(R.id.imageViewFullScreen).visibility =
                    if (listener != null) View.VISIBLE else View.GONE
            }
        }
        else
        {
            holder as ImageViewHolder

            with(holder.itemView) {
                // The imageOnly path ignores listener and attaches no click listener. Because the
                // flag is fixed per adapter, holders in this mode never get one.
                if (imageOnly)
                {
                    ImageLoader.loadImage(
                        findViewById<ImageView>(R.id.imageView),
                        image
                    )
                    findViewById<PhotoView>(R.id.photoView).visibility = View.GONE
                    findViewById<ImageView>(R.id.imageView).visibility =  View.VISIBLE
                }
                else
                {
                    ImageLoader.loadImage(
                        if (listener != null)
                            findViewById<ImageView>(R.id.imageView)
                        else
                            findViewById<PhotoView>(R.id.photoView),
                        image
                    )

                    findViewById<ImageView>(R.id.imageView).setOnClickListener(
                        ImageClickListener(listener, images)
                    )

                    findViewById<PhotoView>(R.id.photoView).visibility =
                        if (listener != null) View.GONE else View.VISIBLE

                    findViewById<ImageView>(R.id.imageView).visibility =
                        if (listener != null) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * An empty array gives zero cards; no placeholder is shown.
     */
    override fun getItemCount() = images.size
}
