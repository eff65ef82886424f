/*
 * Wraps a list of mail accounts together with two ints, count and max, and parcels them by hand.
 * writeToParcel writes the list size, then each account through its own writeToParcel, then count
 * and max. CREATOR reads the size first and calls MailAccount.CREATOR that many times on the same
 * parcel. joinEmails turns a list of accounts into one string.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class MailAccounts(
    val list: List<MailAccount>,
    val count: Int,
    val max: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            val mails = list
            writeInt(mails.size)
            mails.forEach { mailAccount ->
                mailAccount.writeToParcel(dest, flags)
            }
            writeInt(count)
            writeInt(max)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MailAccounts> {
            override fun createFromParcel(parcel: Parcel): MailAccounts = with(parcel) {
                MailAccounts(
                    list = List(readInt()) {
                        // Here this is the parcel, because the lambda runs inside with(parcel).
                        MailAccount.CREATOR.createFromParcel(this)
                    },
                    count = readInt(),
                    max = readInt(),
                )
            }

            override fun newArray(size: Int): Array<MailAccounts?> {
                return arrayOfNulls(size)
            }
        }

        /** Builds a comma-separated "vkid_<n>:<email>" string, numbering accounts from 1. */
        fun List<MailAccount>.joinEmails(): String {
            var resultLogins = ""

            forEachIndexed { index, mailAccount ->
                resultLogins = "$resultLogins" + "vkid_${index + 1}:" + mailAccount.email + ","
            }

            // Drops the trailing comma. For example, emails a and b give "vkid_1:a,vkid_2:b", and
            // an empty list stays empty.
            resultLogins = resultLogins.dropLast(1)
            return resultLogins
        }
    }
}
