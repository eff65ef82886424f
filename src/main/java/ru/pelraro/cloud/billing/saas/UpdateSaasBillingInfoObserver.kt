/*
 * Triggers a billing refresh whenever the observed lifecycle passes the event named in remote
 * configuration.
 */
package ru.pelraro.cloud.billing.saas

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.saas.billing.domain.usecases.RefreshSaasBillingInfoUseCase

internal class UpdateSaasBillingInfoObserver(
    private val refreshSaasBillingInfo: RefreshSaasBillingInfoUseCase,
    private var remoteParamsProvider: Provider<RemoteParams>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val remoteParams: RemoteParams? = remoteParamsProvider.get()
        // Compared case-insensitively, so a configured "on_resume" matches ON_RESUME; with no
        // params or no configured name nothing matches. Params are fetched on every event, so a
        // changed config applies without re-registering.
        if (event.name.lowercase() == remoteParams?.getSaasBillingUpdateEvent()?.lowercase()) {
            refreshSaasBillingInfo()
        }
    }
}
