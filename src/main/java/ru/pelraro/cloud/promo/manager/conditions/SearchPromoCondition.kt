package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.gallery.v2.GalleryFragment
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/**
 * Shows the search tooltip over the gallery or the file list once per screen, the registered twin of
 * the search-tooltip ConditionLifecycle condition, read from Preferences and the search injector's flags and tooltip config.
 */
class SearchPromoCondition(
    activity: FragmentActivity,
    private val preferences: Preferences,
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
) : LifecycleAwarePromo(activity) {

    override fun getId(): String = "SearchPromoCondition"

    override fun checkCondition(): Boolean = canShow()

    override fun execute(): Boolean {
        postRunnable { openSearchTooltip() }
        return true
    }

    private fun canShow(): Boolean {
        val isFileListFragment = findFileListFragment() != null
        val isGalleryFragment = findGalleryFragment() != null
        val injector = searchFeatureInjectorProvider.get()
        val fileListShown = preferences.isSearchLibraryTooltipShown()
        val galleryShown = preferences.isSearchLibraryTooltipGalleryShown()
        // The order matters: first a host fragment must exist, then some search flag and the
        // tooltip flag must be on.
        return when {
            !isFileListFragment && !isGalleryFragment -> false
            !injector.galleryEnabled && !injector.filesEnabled -> false
            !injector.getTooltipConfig().isButtonVisible -> false
            fileListShown && galleryShown -> false
            else -> (!galleryShown && isGalleryFragment) || (!fileListShown && isFileListFragment)
        }
    }

    /**
     * The gallery wins when both fragments exist and its tooltip has not been shown yet.
     */
    private fun openSearchTooltip() {
        val gallery = findGalleryFragment()
        if (gallery != null && !preferences.isSearchLibraryTooltipGalleryShown()) {
            (gallery as GalleryFragment).showSearchTooltip()
            return
        }
        (findFileListFragment() as? FileListFragment)?.showSearchTooltip()
    }

    private fun findFileListFragment(): Fragment? =
        (owner as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")

    private fun findGalleryFragment(): Fragment? =
        (owner as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("GalleryFragment")
}
