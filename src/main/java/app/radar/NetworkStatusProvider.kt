/*
 * Encodes app state as a three-letter status, always in the order auto-upload, flag, network. For
 * example, auto-upload on, legacy flag off and Wi-Fi gives "ABW".
 */
package app.radar

import ru.pelraro.cloud.service.network.utils.NetworkState
import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver
import ru.pelraro.cloud.utils.Preferences

object NetworkStatusProvider : RadarStatusProvider {

    override fun getStatus(): String = buildString {
        append(getAutoUploadCode())
        append(getFlagCode())
        append(getNetworkCode())
    }

    private fun getFlagCode(): Char {
        return if (Preferences.getInstance().isLegacyFlag()) {
            'F'
        } else {
            'B'
        }
    }

    private fun getAutoUploadCode(): Char {
        return if (Preferences.getInstance().isAutoUploadEnabled()) {
            'A'
        } else {
            'U'
        }
    }

    private fun getNetworkCode(): Char {
        // The when has no else branch, so it compiles only while these branches cover every
        // NetworkState. The value is read at call time.
        return when (NetworkStateReceiver.state.value) {
            NetworkState.WIFI -> 'W'
            NetworkState.MOBILE -> 'M'
            NetworkState.UNAVAILABLE -> 'N'
        }
    }
}
