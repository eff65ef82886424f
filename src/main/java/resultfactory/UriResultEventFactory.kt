/*
 * Turns a URI-shaped result string into a keyed event: the "resultKey" query parameter becomes the
 * event key, and every other query parameter becomes one of its params. canHandle accepts only a
 * non-empty key, while createResultEvent also accepts an empty key. Both methods catch any
 * exception and return false or null instead.
 */
package resultfactory

import android.net.Uri
import events.KeyedParametrizedSynolioResultEvent
import ru.pelraro.android_utils.extension.extractQueryParams
import ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory

class UriResultEventFactory : SynolioResultEventFactory {
    override fun canHandle(result: String): Boolean =
        result.runCatching {
            Uri.parse(result).getQueryParameter(RESULT_KEY)?.isNotEmpty() ?: false
        }.getOrDefault(false)

    override fun createResultEvent(result: String): KeyedParametrizedSynolioResultEvent? =
        result.runCatching {
            val uri = Uri.parse(result)
            val resultKey = uri.getQueryParameter(RESULT_KEY)
                ?: return null
            // The key is filtered out so that it does not also appear among the params.
            val params = uri.extractQueryParams()
                .filterKeys { it != RESULT_KEY }
            KeyedParametrizedSynolioResultEvent(resultKey, params)
        }.getOrNull()

    companion object {
        private const val RESULT_KEY = "resultKey"
    }
}
