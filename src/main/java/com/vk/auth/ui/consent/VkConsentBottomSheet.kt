/*
 * Hosts VkConsentView in a draggable fullscreen dialog that starts half-expanded. Tablets get a
 * wide theme, the expanded layout, a top bar with a close button and a two-thirds half-expanded
 * ratio; phones get the auth toolbar. onViewCreated reads the factory arguments, validates them
 * and passes the view a data object whose scopes and policy links are built on demand. When the
 * view reports updated scopes, the sheet is refreshed at once if settled; otherwise a
 * ConsentSheetCallback defers the refresh, with isAwaitingExpand shared between them. A night-mode
 * change while the sheet is shown dismisses it.
 */
package com.vk.auth.ui.consent

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.ui.BaseBottomSheetFragment
import com.vk.auth.ui.TopBarFactory
import com.vk.core.compose.component.semantics.create
import com.vk.core.extensions.makeInvisible
import com.vk.core.extensions.setHeight
import com.vk.core.extensions.withGeneralScope
import com.vk.core.util.ScreenUtils
import com.vk.core.view.components.topbar.VkTopBar
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import app.semantics.SemanticsConfigurationHolder
import g8.DialogTheme
import g8.LayoutIds
import authresources.ResourceIds
import authresources.ViewIds
import kotlin.LazyThreadSafetyMode

class VkConsentBottomSheet : BaseBottomSheetFragment() {

    @LayoutRes
    override var contentLayout: Int = LayoutIds.contentDefault
        protected set
    /**
     * Uses requireContext, so it must not be read before the fragment is attached; it is computed
     * once and not synchronized.
     */
    private val isWideScreen by lazy(LazyThreadSafetyMode.NONE) { DeviceTypeHelper.isTablet(requireContext()) }
    /**
     * Zero means no mode has been recorded yet; onViewCreated sets the real value.
     */
    private var lastUiMode = 0

    /**
     * True while a layout refresh waits for the sheet to settle; ConsentSheetCallback clears it.
     */
    internal var isAwaitingExpand = false

    private lateinit var consentView: VkConsentView

    companion object Factory {

        /**
         * The keys "consent_info" and "avatarUrl" must match the reads in onViewCreated.
         */
        fun newInstance(consentScreenInfo: ConsentScreenInfo, avatarUrl: String?) =
            VkConsentBottomSheet().apply {
                arguments = Bundle(2).apply {
                    putParcelable("consent_info", consentScreenInfo)
                    putString("avatarUrl", avatarUrl)
                }
            }

        /**
         * Without "consent_info", onViewCreated sets only the avatar and returns before any
         * consent data is set.
         */
        fun newInstanceForAvatar(avatarUrl: String?) =
            VkConsentBottomSheet().apply {
                arguments = Bundle(1).apply {
                    putString("avatarUrl", avatarUrl)
                }
            }
    }

    override val isDraggable: Boolean = true

    val halfExpandedRatio: Float
        get() = 1.8f

    override val isFullscreen: Boolean
        get() = true

    /**
     * A sheet that starts half-expanded runs through the deferred-refresh path the first time
     * scopes update.
     */
    override fun getInitialState(): Int = BottomSheetBehavior.STATE_HALF_EXPANDED

    override fun getTheme(): Int = if (isWideScreen) DialogTheme.wideTheme else DialogTheme.defaultTheme

    override fun usesBottomSheet(): Boolean = isWideScreen

    /**
     * On tablets the peek height is automatic; phones keep the inherited value.
     */
    override fun getPeekHeight(): Int = if (isWideScreen) BottomSheetBehavior.PEEK_HEIGHT_AUTO else super.getPeekHeight()

    override fun onSheetStateChanged(state: Int) {
        updateTopBarState(state == BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only the night bits are compared. For example, a change from UI_MODE_NIGHT_NO to
        // UI_MODE_NIGHT_YES dismisses the sheet, while other uiMode changes do not.
        val newUiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val oldUiMode = this.lastUiMode

        // Close the sheet when the night mode changes while it is shown
        if (oldUiMode != newUiMode && oldUiMode != 0 && isAdded && !isDetached && !isRemoving) {
            dismissAllowingStateLoss()
        }

        // Recorded even when nothing changed, so the next change is compared against the current
        // mode.
        this.lastUiMode = newUiMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Switches to the expanded content layout here in onCreate, which runs before
        // onViewCreated.
        if (isWideScreen) {
            contentLayout = LayoutIds.contentExpanded
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // isFitToContents must be false for the half-expanded state to apply. A 2/3 ratio
            // makes the half-expanded sheet about two-thirds of the parent height, and
            // skipCollapsed skips the collapsed state on the way to hidden.
            if (isWideScreen && it is BottomSheetDialog) {
                it.behavior.apply {
                    isFitToContents = false
                    halfExpandedRatio = 2.0f / 3.0f
                    skipCollapsed = true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the initial night mode, so the first later configuration change has a non-zero
        // value to compare with.
        lastUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        // The back action and the close button both dismiss allowing state loss.
        if (isWideScreen) {
            TopBarFactory.applyCloseTopBar(view) { dismissOnBack() }

            view.findViewById<VkTopBar>(ViewIds.topBar).apply {
                after = VkTopBar.Action.create(
                    VkTopBar.Action.Button2.CloseButton(
                        onClick = { dismissOnClose() },
                        contentDescription = SemanticsConfigurationHolder(
                            create {
                                contentDescription = getString(ResourceIds.closeButtonDescription)
                            }
                        )
                    )
                )
                // Starts the top bar in its non-expanded look, matching updateTopBarState(false).
                onSlideOffset(0f, false)
            }
        } else {
            val toolbar = view.findViewById<VkAuthToolbar>(ViewIds.authToolbar)
            val authRouter = AuthConfigHolder.authRouter
            val toolbarPicture = authRouter.getToolbarPicture(requireContext())
            // With no picture, the toolbar is made invisible and shrunk to 10 dp instead of
            // keeping its full height.
            if (toolbarPicture != null) {
                toolbar.setPicture(toolbarPicture)
            } else {
                toolbar.makeInvisible()
                toolbar.setHeight(ScreenUtils.dp(10))
            }
        }

        consentView = view.findViewById(ViewIds.consentView)

        // The avatar is set before the argument checks, so the avatar-only instance still shows
        // it.
        consentView.setAvatarUrl(arguments?.getString("avatarUrl"))
        // Each scopes update may expand the sheet and refresh its layout.
        consentView.setOnScopesUpdatedCallback {
            expandSheetIfNeeded()
        }

        // Missing arguments or missing consent info end setup quietly, leaving consent data unset
        // and loading unchanged.
        val bundle = arguments ?: return
        val info = bundle.getParcelable<ConsentScreenInfo>("consent_info") ?: return
        // Only null is rejected here; an empty list passes and sets the general-info flag in
        // createScopesObservable. Either failed check throws IllegalStateException.
        val scopes = checkNotNull(info.scopes) { "Scopes must not be null or empty" }
        check(info.policyLinks.isNotEmpty()) { "Policy links must not be empty" }

        // A single app named after the service, with no end time; scopes and policy links are
        // lambdas, so they are built only when the view calls them.
        consentView.setConsentData(
            data = VkConsentScreenContract.Data(
                serviceName = info.serviceName,
                serviceIcon = ServiceIcon.UrlIcon(info.iconUrl, true),
                apps = listOf(
                    VkConsentScreenContract.Data.ConsentApp(
                        name = info.serviceName,
                        serviceEndTime = null,
                        scopes = { createScopesObservable(scopes, view) }
                    )
                ),
                policyLinks = { getPolicyLinks(info) },
            )
        )
        // Loading is turned off only after the data has been set.
        consentView.setLoading(false)
    }

    /**
     * Passes a general_info scope, titled from resources, to withGeneralScope, with a flag that is
     * true only when the scope list is empty.
     */
    private fun createScopesObservable(scopes: List<VkAuthAppScope>, view: View) = scopes
        .withGeneralScope(
            VkAuthAppScope("general_info", view.context.getString(ResourceIds.generalInfoTitle), null),
            scopes.isEmpty()
        )

    /**
     * Runs prepareSheet, then either refreshes the sheet layout at once or defers the refresh.
     * Nothing happens to the sheet if the dialog is not a BottomSheetDialog or has no bottom-sheet
     * view.
     */
    private fun expandSheetIfNeeded() {
        prepareSheet()

        (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.vk.core.ui.ViewIds.bottomSheet)
            ?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Same condition as isSettledState negated: unsettled sheets get a callback that
                // refreshes later, settled ones refresh now.
                if (behavior.state != BottomSheetBehavior.STATE_EXPANDED && !(isWideScreen && behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED)) {
                    isAwaitingExpand = true
                    behavior.addBottomSheetCallback(
                        ConsentSheetCallback(this, behavior)
                    )
                } else {
                    refreshSheetLayout(bottomSheet)
                }
            }

        // On tablets this also calls expand(), whatever the refresh path.
        if (isWideScreen) {
            expand()
        }
    }

    // Expanded, or half-expanded on wide screens
    internal fun isSettledState(state: Int): Boolean =
        state == BottomSheetBehavior.STATE_EXPANDED ||
            (isWideScreen && state == BottomSheetBehavior.STATE_HALF_EXPANDED)

    /**
     * setupBottomSheet applies the new sizing and requestLayout makes it take effect; this is
     * called either directly or from ConsentSheetCallback.
     */
    internal fun refreshSheetLayout(bottomSheet: View) {
        setupBottomSheet(bottomSheet)
        bottomSheet.requestLayout()
    }

    /**
     * Fully expanded maps to offset 1, any other state to 0; it does nothing once the view is
     * gone.
     */
    private fun updateTopBarState(expanded: Boolean) {
        view?.findViewById<VkTopBar>(ViewIds.topBar)
            ?.onSlideOffset(if (expanded) 1f else 0f, expanded)
    }

    private fun dismissOnBack() = dismissAllowingStateLoss()

    private fun dismissOnClose() = dismissAllowingStateLoss()

    private fun getPolicyLinks(info: ConsentScreenInfo) = info.policyLinks
}
