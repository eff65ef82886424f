/*
 * Suspending contract that runs a WebRequest and returns its WebResponse.
 */
package app.network.request

interface WebRequestExecutor {

    suspend fun execute(request: WebRequest): WebResponse
}
