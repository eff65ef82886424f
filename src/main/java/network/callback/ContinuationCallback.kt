package network.callback

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.Result
import kotlin.coroutines.resumeWithException

/**
 * Bridges an OkHttp callback to a suspended coroutine waiting for the response.
 */
internal class ContinuationCallback(
    private val continuation: CancellableContinuation<Response>,
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response) { response.close() }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A failure is forwarded only when call.isCanceled() is false; otherwise the continuation is not
        // resumed from here.
        if (!call.isCanceled()) continuation.resumeWithException(e)
    }
}
