/*
 * Handler behind the bridge that stores device info and registers requests by id. It takes
 * delivered responses and lets awaitResponse, which can throw InterruptedException, fetch them.
 */
package webapp.bridge3

internal interface WebAppProxyHandler {

    fun setDeviceInfo(info: String)

    fun getDeviceInfo(): String?

    fun addAwaitRequest(requestId: String)

    fun deliverAsyncResponse(requestId: String, body: String, contentType: String)

    @Throws(exceptionClasses = [InterruptedException::class])
    fun awaitResponse(requestId: String): Pair<String, String>?

    fun cancelRequest(requestId: String)
}
