/*
 * Shows a sheet with one button. Tapping it logs an analytics event, opens a fixed web address in
 * a custom tab and closes the sheet.
 */
package com.syrano.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.filltechsolutions.R
import com.syrano.utils.task.ActivityUtils

class StartChatSheet : BottomSheetDialogFragment() {
    private var analytics: FirebaseAnalytics? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
        // Fetched once here. If the fragment has no activity yet, the field stays null and the
        // event is skipped without any error.
        analytics = activity?.let { FirebaseAnalytics.getInstance(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_who, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.buttonStartChat).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                // The event is sent with an empty bundle, so it carries no parameters.
                analytics?.logEvent("whatsapp_chat", bundle)
                activity?.let { context -> ActivityUtils.openInCustomTab(context, "http://bit.ly/who-covid19-whatsapp") }
                // Closes the sheet whether or not an activity was there to open the tab.
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
