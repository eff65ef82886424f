package com.vk.auth.smartflow.mail.password

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the mail password screen opens with: the mailbox, the flow's sid, and whether it binds. */
@Parcelize
data class MailPasswordData(
    val email: String,
    val sid: String?,
    val isBindFlow: Boolean,
) : Parcelable
