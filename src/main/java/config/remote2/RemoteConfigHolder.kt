/*
 * Returns whatever RemoteConfig.getInstance gives, on every call.
 */
package config.remote2

import ru.pelraro.cloud.remoteconfig.RemoteConfig

object RemoteConfigHolder {

    fun getRemoteConfig(): RemoteConfig = RemoteConfig.getInstance()
}
