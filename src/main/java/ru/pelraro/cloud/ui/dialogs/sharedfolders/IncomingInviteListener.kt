/*
 * Callbacks through which the invite dialog reports the user's choice.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders

interface IncomingInviteListener {
    fun onAccept(invite: IncomingInviteData)
    fun onIgnore(invite: IncomingInviteData)
    fun onDecline(invite: IncomingInviteData)
}
