/*
 * Carries a user's fast-login display data (id, names, avatar URL, border colour, an optional
 * bottom icon and extras) and serialises it field by field. Other code can build an instance only
 * through create, which scales the icon, or through CREATOR when reading one back.
 * writeToSerializer and createFromSerializer use the same field order, so any added or moved field
 * must change in both.
 */
package com.vk.auth.main

import android.graphics.Bitmap
import android.os.Bundle
import com.vk.core.serialize.Serializer
import com.vk.core.util.ScreenUtils

class VkFastLoginModifyInfo private constructor(
    val userId: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String?,
    val borderColor: Int,
    val bottomIconBitmap: Bitmap?,
    val extras: Bundle?
) : Serializer.StreamParcelableAdapter() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkFastLoginModifyInfo> {
            override fun createFromSerializer(s: Serializer): VkFastLoginModifyInfo {
                // The three required strings are asserted with !!, so a stream not written in this
                // exact order throws here.
                val userId: String = s.readString()!!
                val firstName: String = s.readString()!!
                val lastName: String = s.readString()!!
                val avatarUrl: String? = s.readString()
                val borderColor = s.readInt()
                // A bitmap read back here is used as it is and is not scaled again.
                val bottomIconBitmap: Bitmap? = s.readParcelable(Bitmap::class.java.classLoader)
                val extras: Bundle? = s.readBundle(Bundle::class.java.classLoader)

                return VkFastLoginModifyInfo(
                    userId,
                    firstName,
                    lastName,
                    avatarUrl,
                    borderColor,
                    bottomIconBitmap,
                    extras
                )
            }

            override fun newArray(size: Int): Array<VkFastLoginModifyInfo?> = arrayOfNulls(size)
        }

        fun create(
            id: String,
            firstName: String,
            lastName: String,
            avatarUrl: String?,
            borderColor: Int,
            bottomIconBitmap: Bitmap?,
            extras: Bundle?
        ): VkFastLoginModifyInfo {
            // The icon becomes a square of iconSizePx on each side, so a non-square bitmap is
            // stretched. A filter value of false skips bilinear filtering.
            val iconSizePx = ScreenUtils.dp(24)
            val scaledIconBitmap: Bitmap? = bottomIconBitmap?.let {
                Bitmap.createScaledBitmap(it, iconSizePx, iconSizePx, false)
            }
            return VkFastLoginModifyInfo(
                userId = id,
                firstName = firstName,
                lastName = lastName,
                avatarUrl = avatarUrl,
                borderColor = borderColor,
                bottomIconBitmap = scaledIconBitmap,
                extras = extras
            )
        }
    }

    /**
     * This order must match the reads in createFromSerializer: three strings, then avatarUrl, the
     * int, the bitmap and the bundle.
     */
    override fun writeToSerializer(s: Serializer) {
        s.writeString(userId)
        s.writeString(firstName)
        s.writeString(lastName)
        s.writeString(avatarUrl)
        s.writeInt(borderColor)
        s.writeParcelable(bottomIconBitmap)
        s.writeBundle(extras)
    }

}
