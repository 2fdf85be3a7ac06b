/*
 * Rebuilds the single-post screen's argument from its navigation bundle, and throws
 * IllegalArgumentException when the "query" string is absent.
 */
package com.syrano.ui.queue

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Safe-args arguments of the single-post screen: query is the post's id.
 */
class QueueFragmentArgs(val query: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QueueFragmentArgs =
            QueueFragmentArgs(requireNotNull(bundle.getString("query")) { "Argument \"query\" is missing" })
    }
}
