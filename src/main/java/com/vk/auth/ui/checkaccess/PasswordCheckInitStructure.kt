/*
 * Holds the values passed to the password check screen. It writes them to a Serializer field by
 * field, and CREATOR reads them back in the same order to rebuild the object.
 */
package com.vk.auth.ui.checkaccess

import com.vk.core.serialize.Serializer

class PasswordCheckInitStructure(
    val userName: String,
    val maskedPhone: String,
    val userAvatarLink: String? = null,
    val satToken: String?,
    val isFullscreenFlow: Boolean = true
): Serializer.StreamParcelableAdapter() {

    /**
     * The write order must match the reads in createFromSerializer, or fields are restored into
     * the wrong properties.
     */
    override fun writeToSerializer(s: Serializer) {
        s.writeString(userName)
        s.writeString(maskedPhone)
        s.writeString(userAvatarLink)
        s.writeString(satToken)
        s.writeBoolean(isFullscreenFlow)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<PasswordCheckInitStructure> {
            override fun createFromSerializer(s: Serializer) = with(s) {
                // The name and the masked phone must be non-null; a null read throws
                // NullPointerException here.
                val userName = readString()!!
                val maskedPhone = readString()!!
                val avatarUrl = readString()
                val satToken = readString()
                val isFullscreen = readBoolean()
                PasswordCheckInitStructure(userName, maskedPhone, avatarUrl, satToken, isFullscreen)
            }

            // Creates an array of the requested size with every slot null, as the Creator contract
            // requires.
            override fun newArray(size: Int) = arrayOfNulls<PasswordCheckInitStructure?>(size)
        }
    }
}
