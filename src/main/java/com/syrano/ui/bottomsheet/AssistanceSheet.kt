/*
 * Shows a bottom sheet with two ways to reach a contact: dialing a phone number or opening a
 * WhatsApp chat with it. The numbers arrive in the fragment arguments under "numberc" and
 * "numberw". onViewCreated binds each one to its row through one shared listener class, which
 * picks its action from an integer type. Each tap closes the sheet before it hands off to the
 * other app.
 */
package com.syrano.ui.bottomsheet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrano.filltechsolutions.R
import com.syrano.utils.task.ActivityUtils

class AssistanceSheet : BottomSheetDialogFragment() {

    // type 0 dials the number, type 1 opens a WhatsApp chat with it
    private class ContactClickListener(private val type: Int, private val number: String?, private val sheet: AssistanceSheet) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    sheet.dialog?.cancel()
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. fromParts puts the number into the tel uri as its scheme-specific
                    // part.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
                    sheet.startActivity(intent)
                }
                else -> {
                    sheet.dialog?.cancel()
                    // The app checks for the package before binding the intent to it with
                    // setPackage. If the package is missing, the user gets a toast and no activity
                    // is started.
                    if (ActivityUtils.isPackageInstalled(sheet, "com.whatsapp", sheet.requireContext().packageManager)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The number goes into the phone query parameter as it is, and text is
                        // left empty, so the chat opens with no message filled in.
                        intent.data = Uri.parse("http://api.whatsapp.com/send?phone=$number&text=")
                        intent.setPackage("com.whatsapp")
                        sheet.startActivity(intent)
                    } else {
                        Toast.makeText(sheet.context, "Whatsapp not installed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it is called here and not in
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_assistance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        // With no arguments, no listener is attached, and tapping either row does nothing.
        if (bundle != null) {
            val numberw = bundle.getString("numberw", "")
            val numberc = bundle.getString("numberc", "")
            view.findViewById<LinearLayout>(R.id.bottom_sheet_call).setOnClickListener(ContactClickListener(0, numberc, this))
            view.findViewById<LinearLayout>(R.id.bottom_sheet_whatsapp).setOnClickListener(ContactClickListener(1, numberw, this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
