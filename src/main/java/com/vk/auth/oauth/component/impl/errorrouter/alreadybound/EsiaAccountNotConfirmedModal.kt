/*
 * Shows a bottom sheet telling the user that their Gosuslugi profile is not confirmed, with three
 * ways out: close the sheet, read help, or continue sign-up. The finishActivityOnDismiss flag
 * decides whether leaving also closes the hosting activity. The flag is checked in the dismiss
 * listener and again after the help link is opened. Continuing sign-up goes through the fragment's
 * sign-up router and does not finish the activity.
 */
package com.vk.auth.oauth.component.impl.errorrouter.alreadybound

import android.app.Activity
import com.vk.auth.base.AuthScreenConfig
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.parseUri
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.SuperAppBridge
import view.utils.applyDefaultStyle
import icons.R as IconsR
import oauth.R as OAuthR
import palette.R as PaletteR

internal class EsiaAccountNotConfirmedModal(private val signUp: BaseObjectFragment) {

    fun show(activity: Activity, finishActivityOnDismiss: Boolean) {
        val bgDrawable = activity.getTintedDrawable(IconsR.drawable.vk_auth_account_not_confirmed, PaletteR.color.vk_icon_outline_accent_themed)
        val signUpDrawable = activity.getTintedDrawable(IconsR.drawable.vk_icon_vk_user_modal_48, PaletteR.color.vk_icon_secondary_themed)
        var modal: ModalBottomSheet? = null
        modal = ModalBottomSheet.Builder(activity, AuthScreenConfig(SchemeStatSak.EventScreen.EXTERNAL_INVALID_PROFILE, false))
            .applyDefaultStyle()
            .setIcon(bgDrawable)
            .setEndIcon(signUpDrawable)
            .setOnEndIconClickListener {
                modal?.dismiss()
            }
            .setTitle(OAuthR.string.vk_auth_gosuslugi_account_not_confirmed_title)
            .centerContent()
            .setOnDismissListener {
                if (finishActivityOnDismiss) activity.finish()
            }
            .setMessage(activity.getString(OAuthR.string.vk_auth_gosuslugi_account_not_confirmed_subtitle))
            .setNeutralButton(OAuthR.string.vk_auth_learn_how_to_activate_profile) {
                // Opens the Gosuslugi help page
                SuperAppBridge.linksBridge().openUri(activity, parseUri("https://www.gosuslugi.ru/help/faq/login/2"))
                // When the flag is set, the activity is finished right after the link is handed
                // off, rather than waiting for the sheet to be dismissed.
                if (finishActivityOnDismiss) activity.finish()
            }
            .setPositiveButton(OAuthR.string.vk_auth_continue_sign_up) {
                signUp.signUpRouter().openSignUp(authMetaInfo = signUp.signUpData().authMetaInfo())
            }
            .show(TAG)
    }

    companion object {
        /**
         * Fixed tag passed to show, so every instance shows its sheet under the same tag.
         */
        private const val TAG = "EsiaAccountNotConfirmed"
    }
}
