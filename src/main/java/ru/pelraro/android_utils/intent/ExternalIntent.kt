/*
 * Wraps an Intent and, once a holder key is set, stores an action Intent inside it as an extra
 * under that key, adding any set source under "source". The setters must run before
 * applyActionIntent; without a key the wrapped intent is returned unchanged. Each call changes and
 * returns the same wrapped Intent.
 */
package ru.pelraro.android_utils.intent

import android.content.Intent
import ru.pelraro.util.log.Log

data class ExternalIntent(private val intent: Intent) {
    private val log = Log.getLog("ExternalIntent")
    private var intentHolderKey: String? = null
    private var source: String? = null

    fun applyActionIntent(actionIntent: Intent): Intent {
        if (intentHolderKey == null) {
            log.i("intentHolderKey is null, external intent not modified")
            return intent
        }
        intent.putExtra(checkNotNull(intentHolderKey), actionIntent)
        source?.let {
            intent.putExtra(SOURCE, source)
        }
        return intent
    }

    fun setIntentHolderKey(intentHolderKey: String) {
        this.intentHolderKey = intentHolderKey
        log.i("Set intentHolderKey to ExternalIntent $intentHolderKey")
    }

    fun setSource(source: String) {
        this.source = source
        log.i("Set source to ExternalIntent $source")
    }

    private companion object {
        private const val SOURCE = "source"
    }
}
