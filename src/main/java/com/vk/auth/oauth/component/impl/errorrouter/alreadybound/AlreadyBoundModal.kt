/*
 * Shows a bottom-sheet alert that offers either continuing with an existing account or binding a
 * new one, then passes the choice to the sign-up router of the given fragment. Each show call
 * builds a fresh sheet from the constructor's title and message resources. When an OAuth service
 * is supplied, the title resource is used as a format string and filled with that service's name.
 * The stat listener is told only about the bind-existing choice, and it is told before navigation
 * starts.
 */
package com.vk.auth.oauth.component.impl.errorrouter.alreadybound

import android.app.Activity
import androidx.annotation.StringRes
import auth.StringIds
import com.vk.auth.base.AuthScreenConfig
import com.vk.auth.main.SignUpRouterAction
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthServiceInfo
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import view.utils.applyDefaultStyle
import icons.R as IconsR
import oauth.R as OAuthR
import palette.R as PaletteR

internal class AlreadyBoundModal(
    private val signUp: BaseObjectFragment,
    private val tag: String,
    @StringRes private val titleId: Int,
    @StringRes private val messageId: Int = OAuthR.string.vk_bind_phone_info,
    private val statEvents: StatEventsListener,
    private val oAuthService: VkOAuthService? = null
) {

    interface StatEventsListener {
        fun onActionBindExisting()
    }

    fun show(activity: Activity) {
        val bgDrawable = activity.getTintedDrawable(IconsR.drawable.vk_auth_vk_placeholder_36, PaletteR.color.vk_icon_outline_accent_themed)
        val signUpDrawable = activity.getTintedDrawable(IconsR.drawable.vk_icon_vk_user_modal_48, PaletteR.color.vk_icon_secondary_themed)
        // Declared before the builder so the end-icon listener can reach the sheet. It stays null
        // until show returns, and the listener reads it only at click time.
        var modal: ModalBottomSheet? = null
        modal = ModalBottomSheet.Builder(activity, AuthScreenConfig(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false))
            .applyDefaultStyle()
            .setIcon(bgDrawable)
            .setEndIcon(signUpDrawable)
            .setOnEndIconClickListener {
                modal?.dismiss()
            }.apply {
                if (oAuthService == null) {
                    setTitle(titleId)
                } else {
                    // The title for an OAuth service is formatted with the service name
                    val serviceInfo = VkOAuthServiceInfo.fromService(oAuthService)
                    // If fromService gives no info, null is passed as the format argument.
                    setTitle(context.getString(titleId, serviceInfo?.getServiceName(context)))
                }
            }
            .centerContent()
            .setMessage(messageId)
            .setPositiveButton(StringIds.vk_auth_bind_exist) {
                statEvents.onActionBindExisting()
                signUp.signUpRouter().openSignUp(authMetaInfo = signUp.signUpData().authMetaInfo())
            }
            .setNegativeButton(StringIds.vk_auth_bind_new) {
                signUp.signUpRouter().navigate(SignUpRouterAction.BindNew(true, ""))
            }
            .show(tag)
    }
}
