/*
 * Holds deep link intents for the whole process. Publishers post an Intent, or a URL wrapped as an
 * ACTION_VIEW intent, and observers read it through the exposed read-only LiveData.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent

object DeepLinkBus {

    private val intentLiveData = SingleLiveEvent<Intent>()

    fun reset() = intentLiveData.clear(true)

    fun getIntentLiveData(): LiveData<Intent> = intentLiveData

    fun publish(intent: Intent) {
        intentLiveData.value = intent
    }

    fun publishUrl(deeplink: String) {
        publish(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
    }
}
