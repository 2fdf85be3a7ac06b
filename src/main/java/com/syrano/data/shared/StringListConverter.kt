/*
 * Stores a string list as one comma-joined string and splits it back.
 */
package com.syrano.data.shared

class StringListConverter {
    fun split(value: String): List<String> {
        // Empty input or "[]" gives an empty list; "a,b" gives [a, b].
        return if (value.isNotEmpty() && !value.equals("[]")) {
            value.split(",")
        } else {
            ArrayList()
        }
    }

    /**
     * A null or empty list gives an empty string.
     */
    fun join(list: List<String?>?): String {
        return if (list !== null && list.isNotEmpty() && !list.equals("null") && !list.equals("[]")) {
            list.joinToString(",")
        } else {
            ""
        }
    }
}
