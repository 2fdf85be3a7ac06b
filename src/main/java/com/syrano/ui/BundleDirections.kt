/*
 * Carries an action id and its argument Bundle to NavController.navigate. The bookmark and home
 * Directions objects build their actions with it.
 */
package com.syrano.ui

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * A navigation action with its arguments, as the safe-args Directions classes hand them out.
 */
class BundleDirections(private val actionId: Int, private val arguments: Bundle) : NavDirections {
    override fun getActionId(): Int = actionId
    override fun getArguments(): Bundle = arguments
}
