package ru.pelraro.authorizationsdk.feature.mrim

/**
 * Events of the blocked-mail-account (mrim) dialog: shown, unblock tapped, no app to open the
 * unblock link, dismissed.
 */
interface MrimDialogAnalytics {
    fun onShow()
    fun onUnblockClick()
    fun onNoAppToOpenUrl()
    fun onDismiss()
}
