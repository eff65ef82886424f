package com.vk.auth.ui.fastlogin

import android.graphics.Bitmap
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.core.serialize.Serializer
import com.vk.jalsavel.JalsaVelInfo

/**
 * A class that contains information about the silent authentication data.
 *
 * @See JalsaVelInfo
 * @param [jalsaVelInfo] The silent authentication data.
 * @param [modifiedUser] Optional data that overrides the names from [jalsaVelInfo].
 * @param [borderSelectionColor] The selection border color.
 * @param [bottomIcon] The bottom icon.
 */
class VkJalsaVelUiInfo(
    val jalsaVelInfo: JalsaVelInfo,
    val modifiedUser: VkFastLoginModifiedUser?,
    val borderSelectionColor: Int,
    val bottomIcon: Bitmap?,
) : Serializer.StreamParcelableAdapter() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkJalsaVelUiInfo> {
            // Field order must mirror serializeTo. Only jalsaVelInfo is required, and the other
            // parcelables may be null.
            override fun create(s: Serializer) = VkJalsaVelUiInfo(
                jalsaVelInfo = s.readParcelable(JalsaVelInfo::class.java.classLoader)!!,
                modifiedUser = s.readParcelable(VkFastLoginModifiedUser::class.java.classLoader),
                borderSelectionColor = s.readInt(),
                bottomIcon = s.readParcelable(Bitmap::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<VkJalsaVelUiInfo>(size)
        }
    }

    /**
     * @return Returns a nick name, taken from [jalsaVelInfo].
     */
    val nickname: String
        get() = jalsaVelInfo.nickname

    /**
     * @return Returns a first name, taken from [modifiedUser] when it is set.
     */
    val firstName: String
        get() = modifiedUser?.modifyInfo?.firstName ?: jalsaVelInfo.firstName

    /**
     * @return Returns a last name, taken from [modifiedUser] when it is set.
     */
    val lastName: String
        get() = modifiedUser?.modifyInfo?.lastName ?: jalsaVelInfo.lastName

    /**
     * @return Returns the masked phone number.
     */
    val phoneMask: String
        get() = jalsaVelInfo.phone.orEmpty()

    /**
     * When the last name is blank it is left out, so there is no trailing space. For example,
     * "Ann" with "  " gives "Ann", and "Ann" with "Lee" gives "Ann Lee".
     */
    val fullName: String
        get() = firstName.let { firstName ->
            val lastName = lastName
            if (lastName.isBlank()) {
                firstName
            } else {
                "$firstName $lastName"
            }
        }

    /**
     * Compares all four constructor fields, which keeps it consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkJalsaVelUiInfo) return false

        if (jalsaVelInfo != other.jalsaVelInfo) return false
        if (modifiedUser != other.modifiedUser) return false
        if (borderSelectionColor != other.borderSelectionColor) return false
        if (bottomIcon != other.bottomIcon) return false

        return true
    }

    /**
     * Nullable fields hash to 0 when null through Kotlin's Any?.hashCode(), so a missing
     * modifiedUser or bottomIcon does not throw.
     */
    override fun hashCode(): Int {
        var result = jalsaVelInfo.hashCode()
        result = 31 * result + modifiedUser.hashCode()
        result = 31 * result + borderSelectionColor.hashCode()
        result = 31 * result + bottomIcon.hashCode()
        return result
    }

    override fun toString(): String {
        return "VkJalsaVelUiInfo(jalsaVelInfo=$jalsaVelInfo, modifiedUser=$modifiedUser, borderSelectionColor=$borderSelectionColor, bottomIcon=$bottomIcon)"
    }

    /**
     * Unlike the state classes, this adapter does not call super. The write order must match
     * CREATOR.create.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(jalsaVelInfo)
        s.writeParcelable(modifiedUser)
        s.writeInt(borderSelectionColor)
        s.writeParcelable(bottomIcon)
    }
}
