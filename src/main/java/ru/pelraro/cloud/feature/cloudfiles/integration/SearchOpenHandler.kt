package ru.pelraro.cloud.feature.cloudfiles.integration

import androidx.fragment.app.FragmentActivity
import app.filetab2.Path2
import ru.pelraro.cloud.analytics.SearchAnalytics
import ru.pelraro.cloud.feature.search.SearchActivity
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.VpnModalDialog
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import javax.inject.Inject

/**
 * Opens file search in a folder with automatic routing to the
 * appropriate search activity (TorleVan or legacy SearchActivity).
 * Also handles VPN detection dialog before opening search.
 */
class SearchOpenHandler @Inject constructor(
    private val vpnRepository: VpnRepository,
    private val searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>,
) {

    /**
     * Shows the VPN dialog if a VPN is detected.
     *
     * @return true if the dialog was shown and no further action is needed.
     */
    private fun showVpnDialogIfNeeded(activity: FragmentActivity): Boolean {
        // With no local VPN detected, search proceeds directly.
        if (!vpnRepository.isLocalVpnDetected()) {
            return false
        }

        // When a VPN is detected, the dialog replaces the search; search is not opened afterwards.
        VpnModalDialog.create(
            fm = activity.supportFragmentManager,
            trigger = "search",
            screen = "files",
            probability = vpnRepository.getProbability(),
            vpnState = vpnRepository.getVpnState(),
            throttleMs = vpnRepository.getDelayMs()
        )
        return true
    }

    /**
     * Routes to the appropriate search activity based on the feature injector configuration.
     */
    private fun openSearchFiles(activity: FragmentActivity, path: Path2.FolderPath) {
        if (searchFeatureInjectorProvider.invoke().filesEnabled) {
            // The root path counts as the files section; any other folder is a folder search.
            val from = if (path is Path2.RootPath) OpenedFrom.FILES
                       else OpenedFrom.FILES_FOLDER
            TorleVanActivity.startWithSubfolder(activity, from, path.path)
        } else {
            // The legacy search opens in gallery mode even when started from files.
            SearchActivity.startSearch(activity, "gallery")
            SearchAnalytics.openSearchScreen("gallery_screen")
        }
    }

    /**
     * Opens file search or shows VPN dialog.
     */
    fun openFilesSearch(activity: FragmentActivity, path: Path2.FolderPath) {
        // The VPN check must come first, since a true result stops the search from opening.
        if (showVpnDialogIfNeeded(activity)) return
        openSearchFiles(activity, path)
    }
}
