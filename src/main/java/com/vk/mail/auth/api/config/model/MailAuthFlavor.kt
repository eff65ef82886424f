/*
 * A sealed choice of two flavors, Mail and CLoud, each a parcelable data object.
 */
package com.vk.mail.auth.api.config.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MailAuthFlavor : Parcelable {
    @Parcelize
    data object Mail : MailAuthFlavor()

    @Parcelize
    data object CLoud : MailAuthFlavor()
}
