/*
 * Maps every MailScreen to the funnel's EventScreen, which MailAuthFunnelTracker.onOAuthRedirect
 * sends as the event's screen. The when is an exhaustive expression with no else branch, so a new
 * MailScreen constant breaks compilation until it is mapped here. The mapping is many-to-one:
 * several screens share one event screen, and many unrelated flows fall into OTHER.
 */
package mail.auth.analytics

import com.vk.mail.auth.api.analytic.MailScreen
import com.vk.stat.sak.scheme.SchemeStatSak

internal fun MailScreen.toEventScreen(): SchemeStatSak.EventScreen {
    return when (this) {
        // All start and login variants, including the cloud and VK ones, report as START_MAIL.
        MailScreen.START,
        MailScreen.LOGIN,
        MailScreen.LOGIN_VK,
        MailScreen.CLOUD_LOGIN,
        MailScreen.CLOUD_LOGIN_VK -> SchemeStatSak.EventScreen.START_MAIL

        // SECOND_FACTOR, CODE_RECEIVE_TYPE_DIALOG and NOT_RECEIVED_CODE_DIALOG all map to
        // PHONE_2FA_VERIFY, so the funnel cannot tell them apart.
        MailScreen.SECOND_FACTOR -> SchemeStatSak.EventScreen.PHONE_2FA_VERIFY

        // These password screens, together with PASSWORD below, report AUTH_PASSWORD.
        MailScreen.VK_PASSWORD,
        MailScreen.VK_WEB_VIEW_PASSWORD,
        MailScreen.CHANGE_PASSWORD -> SchemeStatSak.EventScreen.AUTH_PASSWORD

        MailScreen.ACCOUNT_LIST -> SchemeStatSak.EventScreen.OAUTH_EXISTING_ACCOUNT

        MailScreen.CAPTCHA -> SchemeStatSak.EventScreen.CAPTCHA

        MailScreen.CODE_RECEIVE_TYPE_DIALOG -> SchemeStatSak.EventScreen.PHONE_2FA_VERIFY

        // The email code screens share EMAIL_VERIFICATION with ONE_TIME_CODE below.
        MailScreen.CODE_RECEIVE_TYPE_FROM_EMAIL_DIALOG,
        MailScreen.ENTER_EMAIL_CODE,
        MailScreen.ENTER_EMAIL_CODE_AFTER_LIST_ACC -> SchemeStatSak.EventScreen.EMAIL_VERIFICATION

        MailScreen.ENTER_PHONE -> SchemeStatSak.EventScreen.AUTHORIZATION_PHONE

        MailScreen.ENTER_PHONE_CODE -> SchemeStatSak.EventScreen.VERIFICATION_PHONE_VERIFY

        MailScreen.YANDEX -> SchemeStatSak.EventScreen.OAUTH_YANDEX

        MailScreen.GOOGLE_NATIVE,
        MailScreen.GOOGLE_WEB -> SchemeStatSak.EventScreen.OAUTH_GOOGLE

        MailScreen.ESIA_AUTH_SCREEN -> SchemeStatSak.EventScreen.OAUTH_ESIA

        MailScreen.OK_AUTH -> SchemeStatSak.EventScreen.OAUTH_OK

        // These screens, like the long group near the end, all report OTHER.
        MailScreen.OUTLOOK,
        MailScreen.YAHOO,
        MailScreen.SSO -> SchemeStatSak.EventScreen.OTHER
        MailScreen.CHOICE_ACCOUNT -> SchemeStatSak.EventScreen.EMAIL_CHOICE_BAR
        MailScreen.ONE_TIME_CODE -> SchemeStatSak.EventScreen.EMAIL_VERIFICATION
        MailScreen.PASSWORD -> SchemeStatSak.EventScreen.AUTH_PASSWORD
        MailScreen.NOT_RECEIVED_CODE_DIALOG -> SchemeStatSak.EventScreen.PHONE_2FA_VERIFY
        MailScreen.MRIM_DIALOG -> SchemeStatSak.EventScreen.BLOCKED_EMAIL
        MailScreen.UNBLOCK_USER -> SchemeStatSak.EventScreen.UNBLOCK_PROTECT_ACCOUNT
        MailScreen.RESTORE_PASSWORD -> SchemeStatSak.EventScreen.RESTORE_AUTH_MAIL
        MailScreen.RESTORE_VK_ID,
        MailScreen.BEFORE_RECOVERY_VKID -> SchemeStatSak.EventScreen.RESTORE_ACCOUNT
        MailScreen.QR_AUTH -> SchemeStatSak.EventScreen.AUTH_QR_CODE
        // Registration and cloud creation share REGISTRATION_NEW_ACCOUNT.
        MailScreen.REGISTRATION_MAIN,
        MailScreen.CREATE_CLOUD -> SchemeStatSak.EventScreen.REGISTRATION_NEW_ACCOUNT
        MailScreen.BIND_EMAIL,
        MailScreen.SOCIAL_AUTH,
        MailScreen.VK_BIND_IN_LOGIN,
        MailScreen.LOGIN_BIND_FLOW,
        MailScreen.VK_FRAGMENT_SUPPORT,
        MailScreen.PARENT_SELECTION,
        MailScreen.WRONG_VKID_ACCOUNT_DIALOG,
        MailScreen.EXTERNAL_ACC_MIGRATION,
        MailScreen.YANDEX_HELP,
        MailScreen.CUSTOM_SERVER -> SchemeStatSak.EventScreen.OTHER
        // NO_WHERE is the only screen mapped to NOWHERE.
        MailScreen.NO_WHERE -> SchemeStatSak.EventScreen.NOWHERE
    }
}
