/*
 * Adapts a Boolean-returning lambda into a navigate-up listener, so each navigate-up call returns
 * what the lambda gives at that moment.
 */
package com.syrano.ui

import androidx.navigation.ui.AppBarConfiguration

class FunctionConditionWrapper(private val resultSupplier: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener {

    override fun onNavigateUp(): Boolean {
        return resultSupplier.invoke()
    }

}
