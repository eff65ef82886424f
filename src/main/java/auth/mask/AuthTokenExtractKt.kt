/*
 * Returns the trace id parsed from the request's b3 header, or null when the headers or that
 * header are missing.
 */
package auth.mask

import app.network.request.WebRequest
import tracing2.B3Propagation

public fun WebRequest.extractB3Token(): String? {
    return this.headers?.get("b3")?.let { B3Propagation.parseTraceId(it) }
}
