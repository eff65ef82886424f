/*
 * Builds this screen's root fragment from remote parameters supplied by an injected provider,
 * under a fixed tag.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.fragment.app.Fragment
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class MediaFileGridActivity : MediaFileGridBaseActivity() {
    @Inject lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    override fun getRootFragmentTag(): String = FRAGMENT_TAG

    /**
     * The provider is read only here, so injection must finish before the base class asks for the
     * root fragment; otherwise the lateinit field throws.
     */
    override fun createRootFragment(): Fragment = MediaFileGridFragment.newInstance(
        remoteParamsProvider.get()
    )

    companion object {
        private const val FRAGMENT_TAG = "MediaFileGridFragment"
    }
}
