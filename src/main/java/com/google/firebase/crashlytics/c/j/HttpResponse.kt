package com.google.firebase.crashlytics.c.j

import okhttp3.Headers

/**
 * What [HttpRequest.execute] returns: the status code, the body read as text (null when the
 * response had none) and the headers of the server's response.
 */
class HttpResponse(val code: Int, val body: String?, val headers: Headers)
