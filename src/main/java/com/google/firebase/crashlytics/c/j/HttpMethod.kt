package com.google.firebase.crashlytics.c.j

/**
 * The HTTP method of a [b] request; its name is the method sent.
 */
enum class a {
    GET,
    POST
}
