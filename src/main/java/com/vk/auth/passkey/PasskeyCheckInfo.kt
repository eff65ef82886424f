/*
 * Parcelable value object for a passkey check, with equality, hash and text form written out by
 * hand over all six fields. writeToParcel and createFromParcel must keep the same field order:
 * login, sid, the alternative's own parcel block, the screen's enum name, then the two flags as
 * ints. Adding a field means updating all five members together.
 */
package com.vk.auth.passkey

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.passkey.web.PasskeyWebAuthScreen

class PasskeyCheckInfo(
        val login: String,
        val sid: String,
        val alternative: PasskeyAlternative,
        val passkeyWebScreen: PasskeyWebAuthScreen,
        val isLoginPhone: Boolean,
        val afterBrivaZo: Boolean = false
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is PasskeyCheckInfo -> false

        login != other.login -> false
        sid != other.sid -> false
        alternative != other.alternative -> false
        passkeyWebScreen != other.passkeyWebScreen -> false
        isLoginPhone != other.isLoginPhone -> false
        afterBrivaZo != other.afterBrivaZo -> false

        else -> true
    }

    /**
     * Combines the field hashes with the usual multiply-by-31 scheme in constructor order, so
     * objects that are equal have equal hashes.
     */
    override fun hashCode() = ((((login.hashCode() * 31 + sid.hashCode()) * 31 + alternative.hashCode()) * 31 +
            passkeyWebScreen.hashCode()) * 31 + isLoginPhone.hashCode()) * 31 + afterBrivaZo.hashCode()

    override fun toString() =
            "PasskeyCheckInfo(login=$login, sid=$sid, alternative=$alternative, passkeyWebScreen=$passkeyWebScreen, " +
                    "isLoginPhone=$isLoginPhone, afterBrivaZo=$afterBrivaZo)"

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(this@PasskeyCheckInfo.login)
        writeString(this@PasskeyCheckInfo.sid)
        // The alternative writes itself, and on reading its CREATOR must consume exactly these
        // bytes before the next string is read.
        this@PasskeyCheckInfo.alternative.writeToParcel(dest, flags)
        // The enum is stored by name, and valueOf throws on reading if no constant has that name.
        writeString(this@PasskeyCheckInfo.passkeyWebScreen.name)
        // Flags are written as 1 or 0 and read back as true for any nonzero value.
        writeInt(if (this@PasskeyCheckInfo.isLoginPhone) 1 else 0)
        writeInt(if (this@PasskeyCheckInfo.afterBrivaZo) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PasskeyCheckInfo> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            PasskeyCheckInfo(
                    login = readString()!!,
                    sid = readString()!!,
                    alternative = PasskeyAlternative.CREATOR.createFromParcel(parcel),
                    passkeyWebScreen = PasskeyWebAuthScreen.valueOf(readString()!!),
                    isLoginPhone = readInt() != 0,
                    afterBrivaZo = readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PasskeyCheckInfo>(size)
    }
}
