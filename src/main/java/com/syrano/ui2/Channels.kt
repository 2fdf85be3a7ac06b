/*
 * Reads the saved channel ids as a mutable list; an empty preference gives an empty list. The
 * wrapper is exposed to Java as getChannelsOf.
 */
package com.syrano.ui2

import android.content.Context

/** The ids of the channels the user subscribed to: preference "channels", comma-joined. */
fun Context.getChannels(): MutableList<String> =
    getSharedPreferences("AppPreference", Context.MODE_PRIVATE).getString("channels", "")!!
        .split(",").filter { it.isNotEmpty() }.toMutableList()

@JvmName("getChannelsOf")
fun getChannels(context: Context): MutableList<String> = context.getChannels()
