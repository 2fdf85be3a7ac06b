// Stand-in for CardSlider's (com.github.islamkhsh, JitPack only) CardSliderIndicator: the page dots
// under a CardSliderViewPager; the app only shows or hides it.
package com.github.islamkhsh

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Shows no dots, unlike the library.
 */
class CardSliderIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
