/*
 * Selects the HTTP verb; execute sends its name unchanged.
 */
package com.google.firebase.crashlytics.c.j

/**
 * The HTTP method of an [HttpRequest]; its name is the method sent.
 */
enum class HttpMethod {
    GET,
    POST
}
