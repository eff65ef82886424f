/*
 * Bundles the login, restore and promo configs into one Parcelable, and each defaults to its
 * no-argument instance. Parceling hands off to each part on one shared parcel: writeToParcel
 * appends login, restore, then promo, and CREATOR reads them back in that same order.
 */
package com.vk.mail.auth.api.config

import android.os.Parcel
import android.os.Parcelable
import com.vk.mail.auth.api.config.model.MailAuthLoginConfig
import com.vk.mail.auth.api.config.model.MailRestoreConfig
import com.vk.mail.auth.api.config.model.MailWhitePromoConfig

data class MailAuthConfigSnapshot(
    val login: MailAuthLoginConfig = MailAuthLoginConfig(),
    val restore: MailRestoreConfig = MailRestoreConfig(),
    val promo: MailWhitePromoConfig = MailWhitePromoConfig(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No markers or lengths separate the parts. Each part's reader must consume exactly what
        // its writer wrote, or every later part reads misaligned data.
        login.writeToParcel(dest, flags)
        restore.writeToParcel(dest, flags)
        promo.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MailAuthConfigSnapshot> {
            override fun createFromParcel(parcel: Parcel): MailAuthConfigSnapshot {
                return MailAuthConfigSnapshot(
                    login = MailAuthLoginConfig.CREATOR.createFromParcel(parcel),
                    restore = MailRestoreConfig.CREATOR.createFromParcel(parcel),
                    promo = MailWhitePromoConfig.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<MailAuthConfigSnapshot?> {
                return arrayOfNulls(size)
            }
        }
    }
}
