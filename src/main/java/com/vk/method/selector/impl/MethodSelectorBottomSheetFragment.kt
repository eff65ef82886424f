/*
 * Shows a method-selection sheet from a fragment that adds no layout of its own to the screen.
 * show puts the session data in the fragment's arguments and adds the fragment under TAG. The
 * first onResume then builds a top bar and the selector view, wraps them in a VkModal and shows
 * it. Choices, closes and errors travel back through the caller's callback, and callbackNotified
 * keeps the dismiss path from adding an onClose after the caller has already been told. Dismissing
 * the modal leads to dismissFragment, which drops the references and removes the fragment.
 */
package com.vk.method.selector.impl

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.p0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.core.extensions.ContextExtensions3
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.LegoStatusBarConfig
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.VkModal
import com.vk.core.view.components.text.VkText
import com.vk.core.view.components.topbar.VkTopBar
import com.vk.core.view.components.topbar.VkTopBarStyle
import com.vk.method.selector.api.MethodSelectorCallback
import com.vk.method.selector.api.SelectMethodArgs
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.ui.DeviceTypeHelper
import ui.drawables.dpToPxInt
import logging.LogUtil
import navigation.ScreenNavigator
import text.TextSource
import theme.ThemeColors

open class MethodSelectorBottomSheetFragment : Fragment() {

    companion object Launcher {

        /**
         * Создаёт и показывает диалог.
         */
        fun show(
            fm: FragmentManager,
            callback: MethodSelectorCallback,
            additionalData: SelectMethodArgs,
        ) {
            try {
                // Reuses a fragment already registered under TAG, so a second call while one is
                // added changes nothing.
                val fragment = fm.findFragmentByTag(TAG) as? MethodSelectorBottomSheetFragment
                    ?: MethodSelectorBottomSheetFragment()

                if (!fragment.isAdded) {
                    // The callback lives in a field, not in the arguments, so a fresh instance has
                    // none, and onResume then removes itself without showing anything.
                    fragment.setCallback(callback)

                    // These keys must match the ones read in setupSelectorView, where a null sid
                    // or login makes requireNotNull throw.
                    fragment.arguments = Bundle().apply {
                        putString("sid", additionalData.sid)
                        putString("login", additionalData.login)
                        putParcelable("selected_type", additionalData.selectedType)
                        putBoolean("is_ok_mimicry", additionalData.isOkMimicry)
                    }

                    fm.s()
                        .add(fragment, TAG)
                        .k()
                }
            } catch (e: Exception) {
                // A failure while adding is only logged, so in that case the caller gets no
                // callback at all.
                LogUtil.logException(e)
            }
        }

        private const val TAG = "[TAG] MethodSelectorBottomSheetFragment"

        /**
         * Reports a close once, then dismisses the modal; if the modal's dismiss listener runs
         * dismissFragment, the flag already set stops a second onClose.
         */
        private fun MethodSelectorBottomSheetFragment.cancelAndDismiss() {
            if (!callbackNotified) {
                callbackNotified = true
                callback?.onClose()
            }
            modal?.dismiss()
        }

        /**
         * Runs as the modal's dismiss listener: clears both references, reports a close only if
         * nothing was reported yet, and removes the fragment only while it is still added.
         */
        private fun MethodSelectorBottomSheetFragment.dismissFragment() {
            modal = null
            bottomSheet = null
            if (!callbackNotified) {
                callbackNotified = true
                callback?.onClose()
            }
            if (isAdded) {
                parentFragmentManager.s().t(this).k()
            }
        }

        /**
         * Same steps as cancelAndDismiss, used for selector errors, so the caller sees an error as
         * onClose.
         */
        private fun MethodSelectorBottomSheetFragment.cancelAndDismissOnError() {
            if (!callbackNotified) {
                callbackNotified = true
                callback?.onClose()
            }
            modal?.dismiss()
        }
    }

    private var callback: MethodSelectorCallback? = null
    private var modal: VkModal? = null
    /**
     * Comes from showOnResume and is told when the content view becomes attached.
     */
    private var bottomSheet: BottomSheet? = null
    /**
     * Set on the first build and never reset, so later resumes do not show a second modal.
     */
    private var contentShown = false
    /**
     * Set once a choice, close or web auth has been reported; every close path checks it before
     * calling onClose.
     */
    private var callbackNotified = false

    /** Marks whether the caller has already been told of a choice or a close. */
    fun setCallbackNotified(notified: Boolean) {
        callbackNotified = notified
    }

    /**
     * Does not call the callback itself; any onClose comes through the modal's dismiss listener.
     */
    fun dismissModal() {
        modal?.dismiss()
    }

    /** Closes the selector, telling the caller at most once. */
    fun dispatchClose() {
        cancelAndDismiss()
    }
    /**
     * Only used to report help clicks for the primary factor choice screen.
     */
    private val analytics = ScreenNavigator()

    private fun setCallback(callback: MethodSelectorCallback) {
        this.callback = callback
    }

    /**
     * whiteColor picks the static white style with 8 dp side padding, otherwise the medium H1
     * style with no side padding; the text color is set after the appearance, so the primary
     * neutral color replaces the appearance's color.
     */
    private fun createTitleView(whiteColor: Boolean): VkText {
        val paddingStart =
            if (whiteColor) 8.dpToPxInt(requireContext()) else 0
        return VkText(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 2
            setPadding(
                paddingStart,
                12.dpToPxInt(requireContext()),
                paddingStart,
                16.dpToPxInt(requireContext()),
            )
            setText(strings.R.string.common_title_method_selection)
            // Focusable and marked important so accessibility services can land on the title.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            isFocusable = true
            p0_2.z0(this, true)
            val titleRes = if (whiteColor) {
                R.attr.titleM_static_white
            } else {
                R.attr.titleM_medium_h1
            }
            setTextAppearance(
                ContextExtensions3.resolveResourceId(requireContext(), titleRes)
            )
            setTextColor(
                ContextExtensions3.resolveColor(
                    context,
                    R.attr.primaryNeutralText,
                )
            )
        }
    }

    private fun logHelpClick() {
        analytics.onHelpClick(
            requireContext(),
            EventScreen.PRIMARY_FACTOR_CHOICE
        )
    }

    override fun onResume() {
        super.onResume()
        if (contentShown) return
        // With no callback there is nobody to report to, so the fragment removes itself while
        // added and stops here.
        val cb = callback ?: run {
            if (isAdded) parentFragmentManager.s().t(this).k()
            return
        }
        contentShown = true

        val view = layoutInflater.inflate(R.layout.vk_auth_method_selector_view, null, false)

        val topBar = VkTopBar(requireContext()).apply {
            setTransparentBackground(true)
            setTransitionHeaderColor(VkTopBar.TransitionHeaderColor.Transparent)
            // The split layout gets a static background, a white custom title and no cancel slot,
            // because the close button comes from TopBarBottomSheetCallback below.
            if (DeviceTypeHelper.isInSplitStyleSuperappLayout(requireContext())) {
                val staticAppearance = VkTopBar.Background.StaticBackground()
                style = VkTopBarStyle(appearance = staticAppearance)
                setMiddle(
                    VkTopBar.Middle.Custom(createTitleView(whiteColor = true))
                )
            } else {
                val isSystemDarkTheme =
                    requireContext().resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                val isSuperappDarkTheme = ThemeColors.isDarkTheme(requireContext()) == true
                // Свой заголовок нужен, когда тема системы и приложения расходятся
                val middle = if (isSystemDarkTheme == isSuperappDarkTheme) {
                    VkTopBar.Middle.Text(
                        VkTopBar.Middle.Text.Title(
                            title = TextSource.fromResource(strings.R.string.common_title_method_selection)
                        )
                    )
                } else {
                    // For example, with the system in night mode and the app theme light, the two
                    // flags differ, so this custom title is used instead of the plain text title.
                    VkTopBar.Middle.Custom(
                        createTitleView(whiteColor = false)
                    )
                }
                setMiddle(middle)
                // Cancel runs cancelAndDismiss, so the caller gets onClose once.
                setBefore(
                    VkTopBar.BeforeSlot.Cancel(
                        iconDescription = TextSource.fromResource(strings.R.string.common_actions_cancel),
                        onClick = { cancelAndDismiss() },
                    )
                )
            }
        }

        setupSelectorView(view, topBar, cb)

        // bottomSheet is still null at this point, so an attach that happens before showOnResume
        // returns is caught by the isAttachedToWindow check below.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                bottomSheet?.setContentAttached(true)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
        val isSplit = DeviceTypeHelper.isInSplitStyleSuperappLayout(requireContext())
        val newModal = VkModal(
            mode = VkModal.Mode.DynamicHeight,
            modalContent = ModalContent.PageContent(view),
            onDismissListener = { dismissFragment() },
            swipeEnabled = true,
        ).setSheetCallback(
            if (DeviceTypeHelper.isInSplitStyleSuperappLayout(topBar.context)) {
                // The close button ends the flow in the same way as the cancel button.
                TopBarBottomSheetCallback(
                    topBar = topBar,
                    closeButton = VkTopBar.Action.ContentFactory.createLego(
                        VkTopBar.Action.Button2.CloseButton(onClick = { cancelAndDismiss() })
                    )
                )
            } else {
                null
            }
        ).apply {
            if (isSplit) {
                // A night uiMode picks light status bar icons, and any other mode picks dark
                // icons.
                val mode = resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)
                val style = if (mode == Configuration.UI_MODE_NIGHT_YES) {
                    LegoStatusBarConfig.IconAppearance.LightIcons
                } else {
                    LegoStatusBarConfig.IconAppearance.DarkIcons
                }

                setStatusBarConfig(
                    LegoStatusBarConfig(iconAppearance = style)
                )
            }
        }

        bottomSheet = newModal.showOnResume(requireContext(), "[TAG] MethodSelectorVkModal")
        if (view.isAttachedToWindow) {
            bottomSheet?.setContentAttached(true)
        }
        // modal is set last, so until then the selector listener and cancelAndDismiss have no
        // modal to dismiss.
        modal = newModal
    }

    private fun setupSelectorView(view: View, topBar: VkTopBar, callback: MethodSelectorCallback) {
        val selectorView = view.findViewById<MethodSelectorView>(R.id.method_selector_view)
        selectorView.setToolbar(topBar)
        // Wraps the caller's callback so that each event sets callbackNotified before dismissing,
        // which keeps the dismiss path from adding an onClose after a choice.
        selectorView.setOnMethodSelectorListener(
            object : MethodSelectorCallback {
                override fun onSelect(methodSelectorFlowResult: MethodSelectorResult) {
                    callbackNotified = true
                    modal?.dismiss()
                    callback.onSelect(methodSelectorFlowResult)
                }

                override fun onClose() {
                    callbackNotified = true
                    modal?.dismiss()
                    callback.onClose()
                }

                override fun onWebAuth(data: WebAuthData) {
                    callbackNotified = true
                    modal?.dismiss()
                    callback.onWebAuth(data)
                }
            }
        )

        selectorView.setOnHelpClickListener {
            logHelpClick()
        }
        // Selector errors end the flow as a close.
        selectorView.setOnMethodSelectorErrorListener {
            cancelAndDismissOnError()
        }

        // A missing sid or login throws from requireNotNull here, inside onResume, where nothing
        // catches it.
        selectorView.setSid(
            requireNotNull(arguments?.getString("sid")) {
                "Sid must be passed in order to make network requests"
            }
        )
        // Falls back to false when the arguments or the key are missing.
        selectorView.setIsOkMimicry(arguments?.getBoolean("is_ok_mimicry", false) ?: false)
        selectorView.setLogin(
            requireNotNull(arguments?.getString("login")) {
                "Login must be passed in order to open restore"
            }
        )
        // May be null when no selected type was passed.
        selectorView.setSelectedType(arguments?.getParcelable<VerificationMethodTypes>("selected_type"))
    }
}
