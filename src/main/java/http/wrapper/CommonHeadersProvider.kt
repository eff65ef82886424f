package http.wrapper

import ru.pelraro.cloud.utils.CloudSettings

/**
 * Headers added to requests made outside the cloud API clients: the User-Agent the cloud API
 * requests send.
 */
object CommonHeadersProvider {

    fun headers(): Map<String, String> = mapOf("User-Agent" to CloudSettings.getInstance().getUserAgent())
}
