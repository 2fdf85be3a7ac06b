package com.syrano.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat

import com.syrano.filltechsolutions.R
import com.syrano.ui.MainActivity
import com.syrano.ui.channel.ChannelActivity

/**
 * Preference screen that also hides the host MainActivity's menu and action button while it is
 * shown.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflates root_preferences, starting at rootKey when a nested screen is opened.
        super.setPreferencesFromResource(R.xml.root_preferences, rootKey)

        val showAllStores: SwitchPreferenceCompat? = findPreference("show_emergency_fab")
        showAllStores?.v0(true)
        val categoryScreen =  findPreference("category_screen") as PreferenceScreen?
        categoryScreen?.v0(true)
        // Tapping the category screen opens ChannelActivity instead of a nested preference page.
        categoryScreen?.setIntent(Intent(H(),ChannelActivity::class.java))
        (activity as MainActivity).setMenuEnabled(false)
        (activity as MainActivity).getActionButton().visibility = View.GONE
    }

    override fun v0() {
        super.v0()
    }

}
