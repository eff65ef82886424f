/*
 * Holds a sid and an optional user as ask-password data, and writes both through the Serializer so
 * that CREATOR can rebuild the instance from the stored form.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkcMigrationPasswordForLoginData(val sid: String, val user: VkAskPasswordData.User? = null): VkAskPasswordData() {
    override fun serializeTo(s: Serializer) {
        s.writeString(sid)
        s.writeParcelable(user)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkcMigrationPasswordForLoginData> = object : Serializer.Creator<VkcMigrationPasswordForLoginData> {
            override fun create(s: Serializer): VkcMigrationPasswordForLoginData {
                // Reads in the same order that serializeTo writes: sid first, then user. The !!
                // throws if the sid reads back as null.
                return VkcMigrationPasswordForLoginData(s.readString()!!, s.readParcelable(VkAskPasswordData.User::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<VkcMigrationPasswordForLoginData?> {
                return arrayOfNulls(size)
            }

        }
    }
}
