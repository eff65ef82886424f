package app.push.setup

import com.vk.push.common.AppInfo
import ru.rustore.sdk.pushclient.di.j_2
import ru.rustore.sdk.pushclient.di.k_2

/**
 * Holds the provider of the app info list and the provider of the default host's app info.
 */
internal class PushAppInfoSource(
    providers: j_2,
    defaultHost: k_2,
) {
    /**
     * Each read calls the provider again; the list is not cached here.
     */
    val appInfoProvider: () -> List<AppInfo> = providers
    val defaultAppInfo: () -> AppInfo = defaultHost
}
