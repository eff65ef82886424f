/*
 * A closed set of two flavors, each a singleton object whose Parcelable code Parcelize generates.
 */
package com.vk.mail.auth.contract.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Mail auth flavor internal.
 */
sealed class MailAuthFlavorInternal : Parcelable {

    @Parcelize
    data object Mail : MailAuthFlavorInternal()

    @Parcelize
    data object CLoud : MailAuthFlavorInternal()
}
