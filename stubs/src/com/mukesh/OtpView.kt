// Stand-in for com.mukesh.OtpView (the OTP entry widget; its library is not available here).
// A plain one-line EditText for a 6-digit code; the app only uses setText, getText and addTextChangedListener.
package com.mukesh

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText

class OtpView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Fixed at length 6; the library's OtpView reads it from XML.
        filters = arrayOf(InputFilter.LengthFilter(6))
        gravity = Gravity.CENTER
        letterSpacing = 0.6f
        textSize = 24f
        setEms(6)
    }
}
