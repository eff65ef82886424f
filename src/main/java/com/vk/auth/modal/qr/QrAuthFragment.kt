/*
 * Shows a modal bottom sheet that asks the user to confirm a QR-code login, using the
 * ModalAuthInfo stored in its arguments. Builder creates the fragment through newInstance. When
 * the QR screen gate is on, Builder sets up a fullscreen draggable sheet. That sheet's slide and
 * state callbacks drive the fragment's top bar, and its confirm and cancel buttons call the
 * fragment's handlers. When the gate is off, Builder only hides the divider. The fragment passes
 * itself to a QrAuthPresenter and supplies the base sheet with the title, button text and the
 * attention banner or view.
 */
package com.vk.auth.modal.qr

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Size
import android.view.View
import authres.AuthDrawables
import authres.AuthStrings
import com.vk.auth.modal.base.ModalAuthBottomSheet
import com.vk.auth.modal.base.ModalAuthInfo
import com.vk.auth.modal.base.ModalAuthView
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.VkTheme
import com.vk.core.design.lego.LegoScreen
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.show
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.LegoStatusBarConfig
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.view.components.banner.VkBanner
import com.vk.core.view.components.bottombar.VkBottomAccessory
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.model.DrawableSource
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.SuperappBridges
import designres.ThemeAttrs
import uikit.Themes
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.DialogErrorPresenter
import lego.screen.LegoScreenGate
import icons.IconResources
import app.ui.callback.BottomSheetListener
import ui.drawables.dpToPxInt as dp

open class QrAuthFragment : ModalAuthBottomSheet<QrAuthPresenterContract<*>>(), QrAuthView {

    class Builder(
        private val authInfo: ModalAuthInfo,
        context: Context
    ) : BottomSheet.Builder(context) {

        /**
         * The gate is read once, when the Builder is constructed, so a later change to it does not
         * affect sheets built by this Builder.
         */
        private val qrAuthEnabled = LegoScreenGate.isScreenEnabled(LegoScreen.SAK_QR_AUTH)

        override fun createBottomSheet(): BottomSheet {
            // The fragment is created before any configuration so the callbacks and button
            // handlers below can capture it, and both branches return this same instance.
            val customFragment = QrAuthFragment.newInstance(authInfo)

            if (qrAuthEnabled) {
                if (SuperappBridges.superappUi.superappAdBridge) {
                    setThemeRes(Themes.adBridgeSheetTheme)
                } else {
                    setThemeRes(Themes.defaultSheetTheme)
                }
                setFullscreen(true)
                setDraggable(true)
                // The trailing lambda is empty, so the user can cancel the sheet and nothing extra
                // runs here.
                setCancelable(true) { }
                removeTitle()
                setScrollableContent(true)
                setStatusBarConfig(
                    LegoStatusBarConfig(iconAppearance = LegoStatusBarConfig.IconAppearance.FollowTheme)
                )
                addBottomSheetCallback(object : ModalBottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Offsets below 1f, such as 0.5f mid-drag, report the top bar as not
                        // expanded, and only 1f or more reports it expanded.
                        customFragment.setTopBarExpanded(slideOffset >= 1f)
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // 3 is the expanded state
                        customFragment.setTopBarExpanded(newState == 3)
                    }
                })
                setPositiveButton(AuthStrings.qrAuthConfirm, customFragment::onContinueButtonClick)
                setNegativeButton(AuthStrings.qrAuthCancel, customFragment::onCancelButtonClick)
                // The buttons do not dismiss the sheet by themselves, so closing is left to the
                // fragment, for example through onCloseRequested.
                setDismissOnAction(false)
                setOnBottomSheetCreatedListener(object : BottomSheetListener {
                    override fun onBottomSheetAction(bottomSheet: BottomSheet) {
                        // The fragment is attached to the created sheet before the buttons are
                        // restyled. Because of the as? cast, a bottom container of another type
                        // leaves the negative button unstyled.
                        customFragment.attachToBottomSheet(bottomSheet)
                        bottomSheet.getPositiveButton().apply {
                            setSize(VkButton.Size.Large)
                            setMode(VkButton.Mode.Primary)
                            setAppearance(VkButton.Appearance.Neutral)
                        }
                        (bottomSheet.getBottomContainer() as? VkBottomAccessory)
                            ?.negativeButton
                            ?.apply {
                                setSize(VkButton.Size.Large)
                                setMode(VkButton.Mode.Secondary)
                                setAppearance(VkButton.Appearance.Neutral)
                            }
                    }
                })
                return customFragment
            }

            // Without the gate, no theme, buttons or callbacks are set, and only the divider is
            // hidden.
            setDividerVisible(false)
            return customFragment
        }
    }

    override fun getScreen(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.QR_CODE_ASK_CONFIRM

    override fun onCloseRequested() {
        super.onCloseRequested()
        // The base close handling runs first and then the sheet closes. The default refreshQrCode
        // and onQrAuthSuccess in QrAuthView both end up here.
        closeSheet()
    }

    override fun getAuthInfo(): ModalAuthInfo {
        // The !! throws if the arguments or the entry are missing, for example when the fragment
        // is built with its no-argument constructor instead of newInstance.
        return arguments?.getParcelable<ModalAuthInfo>(KEY_INFO)!!
    }

    override fun createPresenter(context: Context, view: ModalAuthView): QrAuthPresenterContract<*> {
        // The view parameter is not used, and the presenter gets this fragment, which must meet
        // QrAuthPresenter's QrAuthView and ScreenProvider bounds.
        return QrAuthPresenter(context, this)
    }

    override fun getBackgroundRes(): Int = AuthDrawables.qrAuthBackground

    override fun bindAttentionDomain(domain: String?) {
        // The local copy allows the null check to smart-cast. When there is no banner, the
        // separate attention view, text and icon are filled in instead.
        val banner = banner
        if (banner != null) {
            banner.show()
            // The background and icon tints are resolved from theme attributes against the
            // banner's context, so they follow the current theme.
            val tintColor = IconTint.of(banner.context.resolveColor(ThemeAttrs.attentionBackground))
            banner.setBackgroundColor(tintColor)

            val before =
                VkBanner.Before.BeforeIcon(
                    iconModel = IconModel(DrawableSource.fromResource(IconResources.attention28)),
                    tintColor = IconTint.of(banner.context.resolveColor(ThemeAttrs.attentionIconTint)),
                    size = Size(28.dp(banner.context), 28.dp(banner.context))
                )
            banner.setBefore(before)

            val middle = VkBanner.Middle(
                text = {
                    vkText(
                        text = banner.context.getString(AuthStrings.qrAuthAttention),
                        color = VkTheme.colors.text.primary.copy(alpha = 0.68f),
                        style = VkTheme.typography.paragraph
                    )
                }
            )
            banner.setMiddle(middle)
        } else {
            attentionView.show()
            attentionViewText.text = getString(AuthStrings.qrAuthAttention)
            attentionViewIcon.setImageResource(IconResources.attention)
            // SRC_IN recolors only the icon's opaque pixels with the resolved tint, so its shape
            // is kept.
            attentionViewIcon.setColorFilter(
                requireContext().resolveColor(ThemeAttrs.attentionIconTint),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * These are fixed answers to the base sheet: the negative button is shown, the confirm text is
     * used, and the SAK QR flag is on.
     */
    override fun showNegativeButton(): Boolean = true

    override fun getContinueButtonTextRes(): Int = AuthStrings.qrAuthConfirm

    override fun isSakQrEnabled(): Boolean = true

    override fun getTitleRes(): Int = AuthStrings.qrAuthTitle

    override fun createErrorPresenter(): BaseErrorPresenter {
        return DialogErrorPresenter(requireContext())
    }

    companion object {
        private const val KEY_INFO = "info"

        fun newInstance(info: ModalAuthInfo): QrAuthFragment {
            val fragment = QrAuthFragment()
            // The Bundle is sized for its single entry.
            val args = Bundle(1)
            args.putParcelable(KEY_INFO, info)
            fragment.arguments = args
            return fragment
        }
    }
}
