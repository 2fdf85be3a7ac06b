/*
 * Shows the settings screen from root_preferences, stored in the AppPreference file. On creation
 * it makes the emergency-button switch and the category screen visible, and points the category
 * screen at ChannelActivity. It also disables the host MainActivity's menu and hides that
 * activity's action button.
 */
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

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflates root_preferences, starting at rootKey when a nested screen is opened.
        // The app keeps its settings in "AppPreference", where their readers look.
        preferenceManager.sharedPreferencesName = "AppPreference"
        // This must come after the name is set, so that the inflated preferences read and write
        // the AppPreference file.
        super.setPreferencesFromResource(R.xml.root_preferences, rootKey)

        val showEmergencyFab: SwitchPreferenceCompat? = findPreference("show_emergency_fab")
        showEmergencyFab?.setVisible(true)
        // The nullable cast gives null when the key is absent, and the safe calls below then do
        // nothing.
        val categoryScreen =  findPreference("category_screen") as PreferenceScreen?
        categoryScreen?.setVisible(true)
        // Tapping the category screen then launches ChannelActivity instead of opening a nested
        // screen.
        categoryScreen?.setIntent(Intent(requireContext(),ChannelActivity::class.java))
        (activity as MainActivity).setMenuEnabled(false)
        (activity as MainActivity).getActionButton().visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
