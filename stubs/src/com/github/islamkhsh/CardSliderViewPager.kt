// Stand-in for CardSlider's (com.github.islamkhsh, JitPack only) CardSliderViewPager: a horizontal
// pager of cards, here a ViewPager2 inside a FrameLayout.
package com.github.islamkhsh

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Reads no XML attributes and never auto-slides, unlike the library.
 */
class CardSliderViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val pager = ViewPager2(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: CardSliderAdapter<*>) {
        pager.adapter = adapter
    }
}
