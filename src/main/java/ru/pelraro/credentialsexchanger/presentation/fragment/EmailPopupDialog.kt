/*
 * Popup dialog that tells the user about an email address passed in through its arguments. The
 * message is built as HTML from a string resource. The styling depends on the current client:
 * CLOUD gets explicit button colours and a cloud background, and other clients keep the base
 * colours with a default icon. Each resume records an analytics event through the optional config.
 */
package ru.pelraro.credentialsexchanger.presentation.fragment

import android.os.Bundle
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import drawables.DrawableRes
import app.credentials.exchange.ClientHolder
import app.credentials.exchange.ConfigHolder
import popupstyles.PopupButtonStyles
import res.ids.db.DrawableIds
import res.ids.db.StringIds2
import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent
import ru.pelraro.credentialsexchanger.domain.Client
import ru.pelraro.ui.alert.BasePopupDialog

class EmailPopupDialog : BasePopupDialog() {

    companion object EmailPopupFactory {
        /**
         * The email is stored in the arguments bundle so it is available again if the dialog is
         * recreated.
         */
        fun newDialog(userEmail: String): DialogFragment {
            return EmailPopupDialog().apply {
                val args = Bundle().apply {
                    putString("extra_user_email", userEmail)
                }
                arguments = args
            }
        }
    }

    /**
     * Read at most once, with no locking; a missing argument or missing bundle yields an empty
     * string.
     */
    private val userEmailLazy = lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("extra_user_email", "") ?: ""
    }
    private val userEmail: String by userEmailLazy

    /**
     * Both this and resDrawable read the client once when the dialog is constructed, so a later
     * client change does not affect an existing instance.
     */
    private val buttons = if (ClientHolder.client == Client.CLOUD) BasePopupDialog.Colors(
        PopupButtonStyles.primary,
        PopupButtonStyles.primary,
        PopupButtonStyles.secondary,
        PopupButtonStyles.secondary,
        PopupButtonStyles.background
    ) else null

    private val resDrawable = if (ClientHolder.client == Client.CLOUD) {
        DrawableIds.cloudPopupBackground
    } else {
        DrawableRes.defaultIcon
    }

    override val backgroundRes get() = resDrawable
    /**
     * The email is formatted into the resource text, which is then parsed as HTML, so any markup
     * in the email is interpreted too.
     */
    override val message: CharSequence
        get() = HtmlCompat.fromHtml(resources.getString(StringIds2.popupMessage, userEmail), HtmlCompat.FROM_HTML_MODE_LEGACY)

    override val title: String get() = resources.getString(StringIds2.popupTitle)
    override val firstButtonText: String? get() = resources.getString(StringIds2.popupButton)
    override val colors get() = buttons

    /**
     * Tracks on every resume, not just on first display.
     */
    override fun onResume() {
        super.onResume()
        ConfigHolder.config?.track(CredAnalyticsEvent.ForceJaldeVanErrorEvent("empty"))
    }
}
