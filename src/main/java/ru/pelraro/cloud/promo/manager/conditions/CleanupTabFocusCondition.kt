/*
 * Draws a Compose focus overlay around the cloud navigation item once the cleanup tab may be
 * promoted. checkCondition requires the overlay to be enabled, the new cleanup section flag to be
 * on, no cleanup fragment to be attached and a visible anchor chain. execute posts
 * showOverlayWhenLaidOut, which waits for at most one layout pass before calling addOverlay. The
 * shared overlayShown flag is set by addOverlay and cleared by removeOverlay. While it is set,
 * checkCondition reports true and no second overlay is added. Both the CTA and dismiss callbacks
 * remove the overlay, and the CTA also opens cleanup.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import app.cleanup3.CleanupRouter
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.cleanup.integration.ui.CloudCleanupTheme
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ui.overlay.ContentOverlay

/**
 * Promo condition that shows the cleanup tab focus overlay over the cloud navigation item.
 */
class CleanupTabFocusCondition(
    activity: FragmentActivity,
    private val cleanupNavigator: CleanupRouter,
    private val tabFocus: ContentOverlay
) : LifecycleAwarePromo(activity) {

    companion object {
        private const val CLEANUP_FRAGMENT_TAG = "CloudCleanupFragment"
    }

    override fun getId() = "CleanupTabFocusCondition"

    override fun getBlockedType() = -1

    @Volatile
    private var overlayShown = false

    override fun checkCondition(): Boolean {
        // While an overlay is attached, the condition stays met without re-running the checks
        // below.
        if (overlayShown) return true
        val activity = getOwner() as? FragmentActivity ?: return false
        // The && chain short-circuits in this order, so the view-tree walk in
        // findVisibleAnchorView only runs when the three cheaper checks already passed.
        return tabFocus.isEnabled() &&
                cleanupNavigator.isNewSectionEnabled &&
                !hasCleanupFragment(activity) &&
                findVisibleAnchorView(activity) != null
    }

    override fun execute(): Boolean {
        postRunnable { showOverlayWhenLaidOut() }
        return true
    }

    private fun showOverlayWhenLaidOut() {
        val activity = getOwner() as? FragmentActivity ?: return
        val anchorView = findVisibleAnchorView(activity) ?: return
        // Before its first layout, or with a layout pending, the view's width, height and screen
        // position are not final. The listener therefore waits for the next layout, removes itself
        // after a single call and then re-checks state.
        if (!anchorView.isLaidOut || anchorView.isLayoutRequested) {
            anchorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // The state is checked again here because an overlay may have been added, or
                    // the cleanup fragment attached, between posting and this layout pass.
                    if (!overlayShown && v.isShown && !hasCleanupFragment(activity)) {
                        addOverlay(activity, v)
                    }
                }
            })
            return
        }
        if (!overlayShown && anchorView.isShown && !hasCleanupFragment(activity)) {
            addOverlay(activity, anchorView)
        }
    }

    private fun addOverlay(activity: FragmentActivity, anchorView: View) {
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)

        // getLocationOnScreen fills x and y. For example, loc = (100, 1800) with a 200×120 view
        // gives Rect(100, 1800, 300, 1920).
        val loc = IntArray(2)
        anchorView.getLocationOnScreen(loc)
        val targetRect = Rect(
            left = loc[0].toFloat(),
            top = loc[1].toFloat(),
            right = (loc[0] + anchorView.width).toFloat(),
            bottom = (loc[1] + anchorView.height).toFloat()
        )

        val composeView = ComposeView(activity)
        // The lateinit lambda gives both Compose callbacks one shared reference. Removal is posted
        // to the ComposeView, so it runs after the current click handling returns rather than
        // inside it.
        lateinit var removeOverlay: () -> Boolean
        // The local lambda shadows the method of the same name, so the method call is qualified
        // with this@CleanupTabFocusCondition.
        removeOverlay = {
            composeView.post { this@CleanupTabFocusCondition.removeOverlay(contentView, composeView) }
        }

        composeView.setContent {
            CloudCleanupTheme(darkTheme = isSystemInDarkTheme()) {
                // The remember keys stay the same across recompositions, so the same callback
                // instance is passed to render each time.
                val onCta: () -> Unit = remember(removeOverlay, this@CleanupTabFocusCondition, activity) {
                    {
                        removeOverlay()
                        cleanupNavigator.openCleanup(activity, "tab_focus")
                    }
                }
                val onDismiss: () -> Unit = remember(removeOverlay) {
                    { removeOverlay() }
                }
                tabFocus.render(
                    rect = targetRect,
                    onClick = onCta,
                    onDismiss = onDismiss
                )
            }
        }

        val noRipple = ViewGroup.LayoutParams(0, 0)
        // addView appends at the end of the child list, so the overlay is drawn after the existing
        // children of the content view.
        contentView.addView(composeView, noRipple)
        // The flag is set only after the view is attached. removeOverlay clears it again, which
        // lets checkCondition pass on a later round.
        overlayShown = true
    }

    private fun removeOverlay(contentView: ViewGroup, composeView: ComposeView) {
        contentView.removeView(composeView)
        overlayShown = false
    }

    /**
     * The walk goes from the nav item up to the content view. Any ancestor that is INVISIBLE or
     * GONE yields null. If the content view is never met, the walk ends at the first non-View
     * parent and still returns the nav item.
     */
    private fun findVisibleAnchorView(activity: FragmentActivity): View? {
        val cloudNav = activity.findViewById<View>(R.id.mainCloudNav) ?: return null

        var view: View? = cloudNav
        while (view != null && view.id != android.R.id.content) {
            if (view.visibility != View.VISIBLE) return null
            view = view.parent as? View
        }
        return cloudNav
    }

    private fun hasCleanupFragment(activity: FragmentActivity): Boolean =
        activity.supportFragmentManager.findFragmentByTag(CLEANUP_FRAGMENT_TAG) != null
}
