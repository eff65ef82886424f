/*
 * Describes how an external sign-in should start: through a provider app named by package, or
 * through the web with an optional page. Each case writes its one string to the library's
 * Serializer stream, and its CREATOR reads it back in the same order.
 */
package com.vk.auth.oauth.vk

import com.vk.core.serialize.Serializer

sealed class VkExternalAuthStartArgument : Serializer.StreamParcelableAdapter() {

    /** Sign-in through the provider app with this package name. */
    class OpenProvider(val packageName: String) : VkExternalAuthStartArgument() {
        override fun serializeTo(s: Serializer) {
            s.writeString(packageName)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<OpenProvider> {
                // A null string read back becomes an empty package name, because the field cannot
                // be null.
                override fun createFromSerializer(s: Serializer) = OpenProvider(s.readString().orEmpty())

                override fun newArray(size: Int) = arrayOfNulls<OpenProvider>(size)
            }
        }
    }

    /** Sign-in through the web, with the page to open if one is given. */
    class OpenWeb(val url: String?) : VkExternalAuthStartArgument() {
        override fun serializeTo(s: Serializer) {
            s.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<OpenWeb> {
                // Unlike the package name, a missing url stays null after reading.
                override fun createFromSerializer(s: Serializer) = OpenWeb(s.readString())

                override fun newArray(size: Int) = arrayOfNulls<OpenWeb>(size)
            }
        }
    }
}
