// Stand-in for com.github.islamkhsh:CardSlider's CardSliderIndicator (the library can't be had here):
// the row under the pager that the code shows or hides.
package com.github.islamkhsh

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CardSliderIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
