/*
 * Shows a search tooltip on the gallery or file list fragment currently attached to the owner
 * activity. Both isAvailable and show2 find fragments by tag through the support fragment manager.
 * canShow requires a matching fragment whose tooltip is not yet shown, together with the search
 * feature flags. The tooltip itself is shown later through postAction, so openSearchTooltip looks
 * the fragments up again at that time. The condition is not one-time.
 */
package ru.pelraro.cloud.promo.manager.conditions

import ah.FeatureFlags
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.gallery.v2.GalleryFragment
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.utils.CloudSettings

class TorleVanTooltipCondition(activity: FragmentActivity, private val preferences: CloudSettings) : ConditionLifecycle(activity) {

    override fun getId(): String = "TorleVanTooltipCondition"
    override fun isOneTime(): Boolean = false

    override fun isAvailable(): Boolean = canShow()
    override fun show2(): Boolean {
        postAction {
            openSearchTooltip()
        }
        return true
    }

    /**
     * If the owner is not a FragmentActivity, both lookups return null, and the first branch
     * returns false.
     */
    private fun canShow(): Boolean {
        val isFileListFragment = findFileListFragment() != null
        val isGalleryFragment = findGalleryFragment() != null
        return when {
            !isFileListFragment && !isGalleryFragment -> false
            // The tooltip needs at least one search flag on; the tooltip flag is then checked
            // separately.
            !FeatureFlags.isGallerySearchEnabled() && !FeatureFlags.isFileSearchEnabled() -> false
            !FeatureFlags.isSearchTooltipEnabled() -> false
            preferences.isFileListTooltipShown() && preferences.isGalleryTooltipShown() -> false
            else -> (!preferences.isGalleryTooltipShown() && isGalleryFragment) ||
                (!preferences.isFileListTooltipShown() && isFileListFragment)
        }
    }

    /**
     * The gallery wins when both fragments exist, unless its tooltip was already shown.
     * Only the gallery preference is rechecked here.
     */
    private fun openSearchTooltip() {
        val gallery = findGalleryFragment()
        if (gallery != null && !preferences.isGalleryTooltipShown()) {
            (gallery as GalleryFragment).showSearchTooltip()
            return
        }
        val fileList = findFileListFragment()
        if (fileList != null) {
            (fileList as FileListFragment).showSearchTooltip()
        }
    }

    /**
     * canShow and openSearchTooltip use this tag string, so it must match the tag used when the
     * file list fragment is added.
     */
    private fun findFileListFragment(): Fragment? =
        (owner as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")

    private fun findGalleryFragment(): Fragment? =
        (owner as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("GalleryFragment")

    override fun onActivated() {}

    override fun onDeactivated() {}

    override fun onDestroyed() {}
}
