/*
 * Passes a bridge action to the host and reports the result back under the caller's request id,
 * either asynchronously through a returned single or synchronously. runAction returns false when
 * the host gives no single, so the caller can fall back to another route. Otherwise the
 * subscription is added to the presenter view's disposables when both exist, so it is disposed
 * with that view.
 */
package jsbridge

import app.fenlevio.JsErrorEventSender
import app.fenlevio.JsEventSender
import app.util.MainThread
import com.vk.superapp.base.js.bridge.ClientErrors
import com.vk.superapp.base.js.bridge.JsBridgeHost
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import kotlin.reflect.KProperty0
import org.json.JSONObject

class JsRequestHandler(
    private val callback: JsBridgeHost,
    private var presenter: KProperty0<JsBridgePresenter?>,
    private val successEventSender: JsEventSender,
    private val errorEventSender: JsErrorEventSender
) {

    fun runAction(action: String, payload: JSONObject?, requestId: String): Boolean {
        val single = callback.requestAsync(action, payload) ?: return false
        val disposable = single.subscribe({ response ->
            successEventSender.sendCustomMessage(response.toString(), requestId)
        }) { throwable ->
            errorEventSender.sendError(throwable, requestId)
        }
        presenter()?.view?.disposables?.add(disposable)
        return true
    }

    fun runInBackground(action: String, payload: JSONObject?, requestId: String) {
        // Although named for the background, the synchronous host call is posted to the UI thread.
        MainThread.runOnUiThread { handleCallResult(action, payload, requestId) }
    }

    private fun handleCallResult(action: String, payload: JSONObject?, requestId: String) {
        val result = callback.requestSync(action, payload)
        if (result != null) {
            successEventSender.sendCustomMessage(result.toString(), requestId)
        } else {
            // A null result from the host is reported as a request error for the same id.
            errorEventSender.sendErrorResult(ClientErrors.requestError(requestId))
        }
    }
}
