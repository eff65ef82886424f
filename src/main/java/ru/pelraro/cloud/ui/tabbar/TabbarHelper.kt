/*
 * Binds a QuotaAwareBottomNavigationView to a TabBarController. It listens for tab taps, works out
 * which menu item a request should land on, records the selected id, and reports each change to
 * the controller and to deleteInfoBottomSheetHelper. User taps pass through a callback flow
 * throttled by a remote parameter before selectedItemId changes and dispatchTabSelected runs. The
 * select* methods set the id and dispatch at once. programmaticSelection is raised around
 * selections made from code so the listener can tell them from taps, while saveState and
 * restoreState carry the id across recreation.
 */
package ru.pelraro.cloud.ui.tabbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.overquota.QuotaAwareBottomNavigationView
import ru.pelraro.cloud.utils.AppSettings
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.throttleLatest
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The scope must live as long as the bar, because cancelling it ends the collector and removes the
 * item listener.
 */
class TabbarHelper(
    val tabbar: QuotaAwareBottomNavigationView,
    private val callbackInterface: TabBarController,
    private val remoteParamsProvider: Provider<RemoteParams>,
    coroutineScope: CoroutineScope
) {

    /**
     * Cached global bounds of the bar, filled lazily by getVisibleRect.
     */
    private val visibleRect = Rect()
    /**
     * Id of the tab last recorded as selected. It stays -1 until a tap is collected or a selection
     * is made, and dispatchTabSelected returns false for it.
     */
    private var selectedItemId = -1
    // true while the selection is changed from code rather than by the user
    private var programmaticSelection = false
    /**
     * Last badge state pushed for the gallery item, so setBadgeVisible can skip repeated calls. It
     * starts false, so an initial hide does nothing.
     */
    private var badgeVisible = false

    companion object {}

    /**
     * Each constant's integer equals its ordinal, since the values follow declaration order.
     */
    enum class TabsEnum(val integer: Int) {
        GALLERY(0),
        ALBUMS(1),
        FILES(2),
        DOCUMENTS(3),
        CLEANUP(4);

        companion object {
            @JvmStatic
            fun fromMenuId(resAction: Int): TabsEnum {
                return when (resAction) {
                    R.id.main_menu_albums -> ALBUMS
                    R.id.main_menu_catalog -> GALLERY
                    R.id.main_menu_file_item -> FILES
                    R.id.main_document_item -> DOCUMENTS
                    R.id.main_menu_cleanup -> CLEANUP
                    else -> GALLERY
                }
            }
            /**
             * Indexes values() directly. An out-of-range value such as 5 or -1 throws, the
             * exception is caught, and GALLERY is returned.
             */
            fun fromOrdinal(value: Int): TabsEnum {
                return try {
                    values()[value]
                } catch (e: Exception) {
                    GALLERY
                }
            }
        }

        /**
         * This is the inverse of fromMenuId for every constant, so fromMenuId(t.menuItemId)
         * returns t.
         */
        val menuItemId: Int
            get() = when (this) {
                GALLERY -> R.id.main_menu_catalog
                ALBUMS -> R.id.main_menu_albums
                FILES -> R.id.main_menu_file_item
                DOCUMENTS -> R.id.main_document_item
                CLEANUP -> R.id.main_menu_cleanup
            }

        /**
         * Returns the constant's name passed through toLowerCaseUs rather than the raw name.
         */
        override fun toString(): String {
            return this.name.toLowerCaseUs()
        }
    }

    init {
        // The listener is registered inside the flow, so it exists only while this coroutine runs.
        // Cancelling the scope reaches awaitClose, which clears it.
        coroutineScope.launch {
            callbackFlow<Int> {
                // Returning true lets the bar check the item, and returning false leaves the check
                // where it was. A cleanup tap hides the toolbar only when programmaticSelection is
                // not set.
                tabbar.setOnNavigationItemSelectedListener { item ->
                    if (item.itemId == R.id.main_menu_cleanup && !programmaticSelection) {
                        callbackInterface.hideToolbar()
                    }
                    when {
                        // With scans-in-albums enabled, a documents tap is rejected. The
                        // controller handles back and the albums item is selected instead.
                        item.itemId == R.id.main_document_item && isRemoteFeatureEnabled() -> {
                            callbackInterface.handleBack()
                            tabbar.selectedItemId = R.id.main_menu_albums
                            false
                        }

                        // Only a change of tab is forwarded. The id enters the flow, and
                        // selectedItemId is updated later by the collector.
                        selectedItemId != item.itemId -> {
                            trySendBlocking(item.itemId)
                            true
                        }

                        else -> {
                            // Tapping the tab already recorded as selected opens search instead of
                            // dispatching again.
                            callbackInterface.showSearch()
                            false
                        }
                    }
                }
                awaitClose { tabbar.setOnNavigationItemSelectedListener(null) }
            }.throttleLatest(remoteParamsProvider().tabSelectionThrottleMs()).onEach {
                selectedItemId = it
                dispatchTabSelected()
            }.collect()
        }
    }

    /**
     * Documents become albums when scans-in-albums is enabled. An id missing from the menu swaps
     * documents with cleanup, and any other missing id becomes the catalog; the catalog is also
     * used if the swap target is missing. Example: cleanup requested on a bar without a cleanup
     * item gives the documents id if it exists, otherwise the catalog.
     */
    private fun resolveMenuItem(itemId: Int): Int {
        val candidate = when {
            itemId == R.id.main_document_item && isRemoteFeatureEnabled() -> R.id.main_menu_albums
            else -> itemId
        }
        if (tabbar.getMenu().findItem(candidate) != null) return candidate
        val fallback = when (candidate) {
            R.id.main_document_item -> R.id.main_menu_cleanup
            R.id.main_menu_cleanup -> R.id.main_document_item
            else -> R.id.main_menu_catalog
        }
        return if (tabbar.getMenu().findItem(fallback) != null) fallback else R.id.main_menu_catalog
    }

    /**
     * Starts from deleteInfoBottomSheetHelper.defaultTabId() and resolves it against the current
     * menu.
     */
    private fun resolveCurrentTabItem(): Int =
        resolveMenuItem(AppSettings.DebugSettings.deleteInfoBottomSheetHelper.defaultTabId())

    /**
     * Invokes the provider on every call, so the documents redirect is checked each time it is
     * needed.
     */
    private fun isRemoteFeatureEnabled(): Boolean = remoteParamsProvider().isScansInAlbumsEnabled()

    /**
     * tabName is joined to "Selected" without a space, so "Albums" is logged as AlbumsSelected.
     */
    private fun logTabSelected(tabName: String) {
        CloudLogger.cLogD(clazz = TabbarHelper::class.java, force = true) { "{MAIN][TAB] $tabName" + "Selected" }
    }

    /**
     * Selects from code without going through the throttled flow. The id is recorded first, then
     * the menu action runs, the matching item is checked, and the tab is dispatched at once with
     * the optional bundle.
     */
    private fun selectTab(selectedItem: Int, bundle: Bundle? = null) {
        val menu = tabbar.getMenu()
        selectedItemId = selectedItem
        // The flag is lowered in finally so an exception from the menu action cannot leave it set.
        // A stuck flag would stop later cleanup taps from hiding the toolbar.
        programmaticSelection = true
        try {
            menu.performIdentifierAction(selectedItem, 0)
        } finally {
            programmaticSelection = false
        }
        // If no menu item has this id, nothing is checked, but dispatch still runs.
        val selected = (0 until menu.size())
            .map { menu.getItem(it) }
            .find { it.itemId == selectedItemId }
        selected?.isChecked = true
        dispatchTabSelected(bundle)
    }

    /**
     * Each known tab first reports its id to deleteInfoBottomSheetHelper, then makes one
     * controller call and writes a log line. Only the gallery branch uses the bundle, passing it
     * to restoreState. Unknown ids return false with no side effects.
     */
    private fun dispatchTabSelected(bundle: Bundle? = null): Boolean {
        when (selectedItemId) {
            R.id.main_menu_albums -> {
                AppSettings.DebugSettings.deleteInfoBottomSheetHelper.onTabSelected(selectedItemId)
                val b = Bundle()
                callbackInterface.saveState(b)
                logTabSelected("Albums")
                return true
            }

            R.id.main_menu_cleanup -> {
                AppSettings.DebugSettings.deleteInfoBottomSheetHelper.onTabSelected(selectedItemId)
                callbackInterface.clearSelection2()
                logTabSelected("Cleanup")
                return true
            }

            R.id.main_document_item -> {
                AppSettings.DebugSettings.deleteInfoBottomSheetHelper.onTabSelected(selectedItemId)
                callbackInterface.updateBadges()
                logTabSelected("Scans")
                return true
            }

            R.id.main_menu_file_item -> {
                AppSettings.DebugSettings.deleteInfoBottomSheetHelper.onTabSelected(selectedItemId)
                callbackInterface.onTabReselected()
                logTabSelected("Cloud")
                return true
            }

            R.id.main_menu_catalog -> {
                AppSettings.DebugSettings.deleteInfoBottomSheetHelper.onTabSelected(selectedItemId)
                callbackInterface.restoreState(bundle)
                logTabSelected("Gallery")
                return true
            }

            else -> return false
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, and no resource id is 0, so resolveMenuItem falls
     * back to the catalog. A saved -1 resolves the same way.
     */
    fun restoreState(savedInstanceState: Bundle) {
        val stored = savedInstanceState.getInt("TabBarSelectedItem")
        val restored = resolveMenuItem(stored)

        // Setting selectedItemId on the bar runs its selection listener, so the flag keeps a
        // restored cleanup tab from hiding the toolbar. The helper's own selectedItemId changes
        // later, through the flow.
        programmaticSelection = true
        try {
            tabbar.selectedItemId = restored
        } finally {
            programmaticSelection = false
        }
    }

    fun selectAlbumsTab() = selectTab(R.id.main_menu_albums)
    /**
     * Unlike selectAlbumsTab, this goes through the bar's listener, so it is throttled and handled
     * like a tap.
     */
    fun showAlbumsTab() { tabbar.selectedItemId = R.id.main_menu_albums }

    fun selectDefaultTab() {
        selectTab(
            resolveCurrentTabItem()
        )
    }
    /**
     * Checks and records cleanup without calling the controller. It does nothing if the menu has
     * no cleanup item.
     */
    fun markCleanupChecked() {
        val item = tabbar.getMenu().findItem(R.id.main_menu_cleanup) ?: return
        selectedItemId = R.id.main_menu_cleanup
        AppSettings.DebugSettings.deleteInfoBottomSheetHelper.onTabSelected(selectedItemId)
        item.isChecked = true
    }
    fun selectFilesTab() = selectTab(R.id.main_menu_file_item)
    fun showFilesTab() { tabbar.selectedItemId = R.id.main_menu_file_item }
    fun selectGalleryTab(bundle: Bundle?) = selectTab(R.id.main_menu_catalog, bundle)

    fun markScansChecked() {
        val item = tabbar.getMenu().findItem(R.id.main_document_item) ?: return
        selectedItemId = R.id.main_document_item
        AppSettings.DebugSettings.deleteInfoBottomSheetHelper.onTabSelected(selectedItemId)
        item.isChecked = true
    }

    /**
     * Only the gallery item carries this badge.
     */
    fun setBadgeVisible(showBadge: Boolean) {
        if (showBadge == badgeVisible) return
        tabbar.setBadgeVisible(showBadge, R.id.main_menu_catalog)
        badgeVisible = showBadge
    }

    /** The stories badge of the albums tab (AlbumsMainFragment2 reports its state). */
    fun setAlbumsBadgeVisible(showBadge: Boolean) = tabbar.setBadgeVisible(showBadge, R.id.main_menu_albums)

    /**
     * Hiding slides the view down by its own height while fading it out, and showing returns it to
     * zero offset and full alpha. A view with zero height, for example before layout, gets a zero
     * duration so the change applies at once.
     */
    fun animateNavigationVisibility(visible: Boolean) {
        // animate the navigation container if the tabbar sits inside it, otherwise the tabbar itself
        val container = tabbar.parent as? View
        val view = if (container?.id == R.id.navigation_container) container else tabbar
        CloudLogger.logTagged("navigation_align") { "animheight ${view.height}" }
        CloudLogger.logTagged("navigation_align") { "animvisibility ${view.visibility}" }
        CloudLogger.logTagged("navigation_align") { "animflag $visible" }
        val duration = if (view.height > 0) {
            200L
        } else {
            0L
        }
        // Any running animation is cancelled first so two animations do not drive translation and
        // alpha together.
        view.animate().cancel()
        view.animate()
            .setDuration(duration)
            .translationY(if (visible) 0f else view.height.toFloat())
            .alpha(if (visible) 1f else 0f)
            .setListener(VisibilityAnimatorListener(visible, view, this))
    }

    /**
     * Strict comparisons leave edge points outside. For example, with left at 0, x = 0 is not
     * inside.
     */
    fun isTouchInside(x: Float, y: Float): Boolean {
        val rect = getVisibleRect()
        return x > rect.left && x < rect.right && y > rect.top && y < rect.bottom
    }

    /**
     * The rect is filled only while its height is 0. Once it holds non-empty bounds, later calls
     * return them without measuring again.
     */
    fun getVisibleRect(): Rect {
        if (visibleRect.height() == 0) {
            tabbar.getGlobalVisibleRect(visibleRect)
        }
        return visibleRect
    }

    fun isAlbumsSelected(): Boolean = selectedItemId == R.id.main_menu_albums

    fun isFilesSelected(): Boolean = selectedItemId == R.id.main_menu_file_item

    fun saveState(outState: Bundle) {
        outState.putInt("TabBarSelectedItem", selectedItemId)
    }

    /**
     * Applies the final state when the animation ends. Visibility becomes VISIBLE or GONE, the
     * controller receives the view height and flag, and translation is pinned to its end value.
     */
    class VisibilityAnimatorListener(
        private val visible: Boolean,
        private val view: View,
        private val helper: TabbarHelper
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            val visibility = if (visible) View.VISIBLE else View.GONE
            view.visibility = visibility
            helper.callbackInterface.setTabEnabled(view.height, visible)
            if (visible) view.translationY = 0f else view.translationY = view.height.toFloat()
        }
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            // make the view visible before the show animation runs
            if (visible) view.visibility = View.VISIBLE
        }
    }
}
