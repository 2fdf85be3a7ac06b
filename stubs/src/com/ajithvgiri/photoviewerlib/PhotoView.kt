// Stand-in for photoviewerlib's (com.ajithvgiri) PhotoView, a zoomable ImageView; the app uses it only
// as an ImageView (load into it, show or hide it).
package com.ajithvgiri.photoviewerlib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * No zoom here, unlike the library.
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
