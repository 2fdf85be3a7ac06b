package com.syrano.ui

import androidx.navigation.B.c.c_2

class FunctionConditionWrapper(private val resultSupplier: () -> Boolean
) : c_2 {

    /**
     * Calls the supplier on every invocation, so the result is never cached.
     */
    override fun a(): Boolean {
        return resultSupplier.invoke()
    }

}
