/*
 * Unchecked exception for network failures, with constructors matching RuntimeException's for a
 * message, a cause, both, or neither.
 */
package team.vk.cloud.r7office.r7webview.exceptions

class NetworkException: RuntimeException {
    constructor(): super()
    constructor(t: Throwable): super(t)
    constructor(message: String): super(message)
    constructor(message: String?, t: Throwable): super(message, t)
}
