/*
 * Routes clicks from the home screen's floating buttons to one of five actions, chosen by the
 * integer given at construction, and casts the target to HomeFragment inside each branch. The
 * listener keeps no state of its own. The open or closed state of the emergency menu lives in the
 * fragment's isFabExpanded flag, which actions 3 and 4 read and flip so that the emergency button,
 * its two child buttons and the viewFab overlay stay in step. Actions 1 and 2 start another app
 * through the fragment and close the menu through hideEmergencyOptions.
 */
package com.syrano.ui.home

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.syrano.filltechsolutions.R
import com.syrano.utils.ViewAnimations
import com.syrano.utils.task.ActivityUtils

/**
 * The target must be a HomeFragment for every action, or the cast throws ClassCastException on
 * click. An action value outside 0 to 4 does nothing.
 */
class EmergencyFabClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0: hide the hint and scroll to the top, 1: WhatsApp, 2: call, 3: collapse, 4: toggle the emergency FAB
        when (action) {
            0 -> {
                (target as HomeFragment).hintView?.visibility = View.GONE
                // Scrolling goes through the layout manager, which needs the RecyclerView and a
                // fresh State; position 0 brings the first item back into view.
                target.requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager?.smoothScrollToPosition(
                    target.requireView().findViewById<RecyclerView>(R.id.recyclerView),
                    RecyclerView.State(),
                    0
                )
            }
            1 -> {
                // isPackageInstalled gets the fragment and its PackageManager. When it reports
                // false, the user only sees a short toast and no intent is sent.
                if (!ActivityUtils.isPackageInstalled(
                        target as HomeFragment,
                        "com.whatsapp",
                        target.requireContext().packageManager
                    )
                ) {
                    Toast.makeText(
                        target.context,
                        "Whatsapp not installed",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The URL carries the phone number and an empty text parameter. setPackage
                    // restricts the intent to the WhatsApp app, so no other handler such as a
                    // browser can take it.
                    val url = "http://api.whatsapp.com/send?phone=910000000000&text="
                    val intent = Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(url))
                        .setPackage("com.whatsapp")
                    target.startActivity(intent)
                }
                // This runs on both outcomes, so the menu closes even when the app is missing.
                target.hideEmergencyOptions()
            }
            2 -> {
                (target as HomeFragment).hideEmergencyOptions()
                // Uri.fromParts builds a tel URI with the number as its encoded scheme-specific
                // part, so the spaces and plus sign are kept as data.
                val dialUri = "+91 00000 00000".run {
                    Uri.fromParts("tel", this, null)
                }
                // ACTION_DIAL only fills in the dialer, and the user must still press call.
                target.startActivity(Intent(Intent.ACTION_DIAL, dialUri))
            }
            3 -> {
                (target as HomeFragment).isFabExpanded = false
                (target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.emergencyFAB).icon as AnimationDrawable).start()
                target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.emergencyFAB).setIconResource(R.drawable.fab_anim_in)
                // The child buttons fade out with staggered durations, 200 for call and 300 for
                // WhatsApp.
                ViewAnimations.fadeOut(target.view!!.findViewById(R.id.fabCall), 200)
                ViewAnimations.fadeOut(target.view!!.findViewById(R.id.fabWhatsapp), 300)
                // Hiding viewFab and making it unclickable stops the overlay from catching touches
                // once the menu is closed.
                target.requireView().findViewById<View>(R.id.viewFab).visibility = View.GONE
                target.requireView().findViewById<View>(R.id.viewFab).isClickable = false
            }
            4 -> {
                // In the closed state a click opens the menu or goes straight to one contact. In
                // the open state the else branch runs the same collapse as action 3.
                if (!(target as HomeFragment).isFabExpanded) {
                    // With both contact strings non-empty, the menu opens. With only the dial
                    // number, the phone dials directly. With only the WhatsApp number, the chat
                    // opens directly.
                    if ("+91 00000 00000".isNotEmpty() && "910000000000".isNotEmpty()) {
                        val animation = (target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.emergencyFAB).icon as AnimationDrawable)
                        animation.start()
                        target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.emergencyFAB).setIconResource(R.drawable.fab_anim_out)
                        // The flag flips only when the menu really opens. In the direct dial and
                        // chat branches it stays false, because no menu is shown.
                        target.isFabExpanded = !target.isFabExpanded
                        ViewAnimations.fadeIn(target.view!!.findViewById(R.id.fabCall), 200)
                        ViewAnimations.fadeIn(target.view!!.findViewById(R.id.fabWhatsapp), 300)
                        target.requireView().findViewById<View>(R.id.viewFab).visibility = View.VISIBLE
                        target.requireView().findViewById<View>(R.id.viewFab).isClickable = true
                    } else if ("+91 00000 00000".isNotEmpty()) {
                        val dialUri = "+91 00000 00000".run {
                            Uri.fromParts("tel", this, null)
                        }
                        target.startActivity(Intent(Intent.ACTION_DIAL, dialUri))
                    } else if ("910000000000".isNotEmpty()) {
                        if (!ActivityUtils.isPackageInstalled(
                                target,
                                "com.whatsapp",
                                target.requireContext().packageManager
                            )
                        ) {
                            Toast.makeText(
                                target.context,
                                "Whatsapp not installed",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val url = "http://api.whatsapp.com/send?phone=910000000000&text="
                            val intent = Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(url))
                                .setPackage("com.whatsapp")
                            target.startActivity(intent)
                        }
                    }
                    // The child buttons copy the extended or shrunk form of the emergency button
                    // so their labels match. This runs on every closed-state click, whichever
                    // branch ran above.
                    if (target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.emergencyFAB).isExtended) {
                        target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabCall).extend()
                        target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabWhatsapp).extend()
                    } else {
                        target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabCall).shrink()
                        target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabWhatsapp).shrink()
                    }
                } else {
                    target.isFabExpanded = !target.isFabExpanded
                    val animation = (target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.emergencyFAB).icon as AnimationDrawable)
                    animation.start()
                    target.requireView().findViewById<ExtendedFloatingActionButton>(R.id.emergencyFAB).setIconResource(R.drawable.fab_anim_in)
                    ViewAnimations.fadeOut(target.view!!.findViewById(R.id.fabCall), 200)
                    ViewAnimations.fadeOut(target.view!!.findViewById(R.id.fabWhatsapp), 300)
                    target.requireView().findViewById<View>(R.id.viewFab).visibility = View.GONE
                    target.requireView().findViewById<View>(R.id.viewFab).isClickable = false
                }
                // An empty Bundle is logged as extended_fab on every action 4 click, both opening
                // and closing. When analytics is null, nothing is logged.
                val bundle = Bundle()
                target.analytics?.logEvent("extended_fab", bundle)
            }
        }
    }
}
