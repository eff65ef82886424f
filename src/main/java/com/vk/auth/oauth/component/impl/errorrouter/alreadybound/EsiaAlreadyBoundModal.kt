/*
 * Shows a bottom sheet saying the Gosuslugi account is already bound, and lets the user either
 * restore access or bind a new account. It acts as the view of its own EsiaAlreadyBoundRouter:
 * show attaches itself to the router first. Each button then forwards the stored auth state to
 * router.continueAuth, with true for the restore choice and false for bind-new. The end icon only
 * dismisses the sheet.
 */
package com.vk.auth.oauth.component.impl.errorrouter.alreadybound

import android.app.Activity
import com.vk.auth.base.AuthScreenConfig
import com.vk.auth.base.BaseAuthModal
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.states.VkAuthState
import view.utils.applyDefaultStyle
import icons.R as IconsR
import oauth.R as OAuthR
import palette.R as PaletteR

internal class EsiaAlreadyBoundModal(
    private val authState: VkAuthState,
    private val activity: Activity
) : BaseAuthModal(activity) {

    private val router = EsiaAlreadyBoundRouter()

    fun show() {
        val bgDrawable = activity.getTintedDrawable(IconsR.drawable.vk_auth_vk_placeholder_36, PaletteR.color.vk_icon_outline_accent_themed)
        val signUpDrawable = activity.getTintedDrawable(IconsR.drawable.vk_icon_vk_user_modal_48, PaletteR.color.vk_icon_secondary_themed)
        val screenConfig = AuthScreenConfig(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false)
        // Attached before the sheet is built so the router already has its view when a button
        // calls continueAuth.
        router.attachView(this)
        var modal: ModalBottomSheet? = null
        modal = ModalBottomSheet.Builder(activity, screenConfig)
            .applyDefaultStyle()
            .setIcon(bgDrawable)
            .setEndIcon(signUpDrawable)
            .setOnEndIconClickListener {
                modal?.dismiss()
            }
            .setTitle(OAuthR.string.vk_auth_gosuslugi_already_bound_title)
            .centerContent()
            .setMessage(activity.getString(OAuthR.string.vk_auth_gosuslugi_already_bound_subtitle))
            .setPositiveButton(OAuthR.string.vk_login_restore_access) {
                router.continueAuth(authState, true)
            }
            .setNegativeButton(OAuthR.string.vk_auth_bind_new) {
                router.continueAuth(authState, false)
            }
            .show(TAG)
    }

    companion object {
        /**
         * Fixed tag passed to show for this sheet.
         */
        private const val TAG = "EsiaAlreadyBoundModal"
    }
}
