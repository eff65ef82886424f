/*
 * Opens the EvsaNix bottom sheet with a fixed config whose layout is the entry id from remote
 * params, and does nothing when that id is empty.
 */
package ru.pelraro.cloud.promo.splash

import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixSplashConfig
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixSplashParams
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Показывает EvsaNix-сплэш, если в удалённой конфигурации задан его идентификатор.
 */
class EvsaNixSplashLauncher(private val remoteParamsProvider: Provider<RemoteParams>) {

    fun show(
        fragmentManager: FragmentManager,
        onDismiss: () -> Unit = { }
    ) {
        // With an empty entry id nothing is shown and onDismiss is never invoked, so callers must
        // not rely on the callback to continue their flow.
        if (remoteParamsProvider().getEvsaNixSplashEntryId().isEmpty()) {
            return
        }
        // Remote params are read a second time here. The id "8888" and the splash params are
        // constants, so only the layout depends on remote configuration.
        val config = EvsaNixSplashConfig(
            id = "8888",
            layout = remoteParamsProvider().getEvsaNixSplashEntryId(),
            params = EvsaNixSplashParams(true, false, -1, 0),
        )
        EvsaNixBottomSheetDialog.show(
            fragmentManager,
            config,
            emptyMap(),
            onDismiss = onDismiss
        )
    }
}
