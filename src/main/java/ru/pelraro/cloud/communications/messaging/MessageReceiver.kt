/*
 * Hands message streams to an activity and dispatches each message to the handler for its payload
 * type, reporting failures to Analytics. A message passes only while the activity's exact class is
 * listed in activityClasses and the activity isn't finishing. The payload JSON's type field
 * selects the first handler with that type.
 */
package ru.pelraro.cloud.communications.messaging

import android.app.Activity
import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import org.json.JSONObject

import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.communications.gridscreen.GridScreenHandler
import ru.pelraro.cloud.communications.tariffscreen.TariffScreenHandler
import ru.pelraro.cloud.ui.billing.three_btn.BillingThreeBtnActivity
import ru.pelraro.cloud.ui.billing.three_tabs.BillingThreeTabsActivity
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.billing.BillingActivity

val handlers : List<MessageHandler> = listOf(
        GridScreenHandler(),
        TariffScreenHandler()
)

/**
 * JSONObject throws JSONException on invalid JSON or a missing type field, which show reports as a
 * processing error.
 */
val jsonTypeExtracter = { jsonBody: String ->
    val json = JSONObject(jsonBody)
    json.getString("type")
}

val errorHandler = object : MessageErrorListener {
    override fun onProcessingError(message: Message, error: Throwable) {
        Analytics.sendEvent("communicationError", "processingError ${error::class.simpleName}", message.toString())
    }

    override fun onParserNotFound(message: Message) {
        Analytics.sendEvent("communicationError", "parserNotFound", message.toString())
    }
}

val activityClasses: List<Class<out Activity>> = listOf(
        MainActivity::class.java,
        BillingActivity::class.java,
        BillingThreeBtnActivity::class.java,
        BillingThreeTabsActivity::class.java
)

/**
 * Shows the received messages on the given activity, each with the handler of its payload type;
 * only the screens of activityClasses show messages.
 */
class MessageReceiver(private val activity: Activity) {

    fun receive(messages: Observable<Message>, source: String): Disposable =
        messages
            .filter { activityClasses.contains(activity.javaClass) && !activity.isFinishing }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message -> show(message) }, { error -> Log.e("MessageReceiver", "$source receive error", error) })

    private fun show(message: Message) {
        try {
            val type = jsonTypeExtracter(message.payload.json)
            // Only the first handler whose type matches handles the message.
            val handler = handlers.firstOrNull { it.type == type }
            if (handler == null) {
                errorHandler.onParserNotFound(message)
            } else {
                handler.handle(activity, message)
            }
        } catch (e: Exception) {
            // Any exception from parsing or from the handler is reported here rather than
            // rethrown.
            errorHandler.onProcessingError(message, e)
        }
    }
}
