/*
 * Pairs a user with optional modify info and makes the pair transferable through the Serializer
 * adapter. writeToSerializer writes the user and then the modify info, and CREATOR reads them back
 * in that same order, so the two must change together. Equality and hashing cover both fields.
 */
package com.vk.auth.main

import com.vk.core.serialize.Serializer
import com.vk.jalsavel.JalsaVelInfo

class VkFastLoginModifiedUser(val user: JalsaVelInfo, val modifyInfo: VkFastLoginModifyInfo?) :
    Serializer.StreamParcelableAdapter() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkFastLoginModifiedUser> {
            override fun createFromSerializer(s: Serializer): VkFastLoginModifiedUser {
                // Asserted non-null with !!, so a stream holding no user makes this throw.
                val user: JalsaVelInfo = s.readParcelable(JalsaVelInfo::class.java.classLoader)!!
                val modifyInfo: VkFastLoginModifyInfo? =
                    s.readParcelable(VkFastLoginModifyInfo::class.java.classLoader)
                return VkFastLoginModifiedUser(user, modifyInfo)
            }

            override fun newArray(size: Int): Array<VkFastLoginModifiedUser?> = arrayOfNulls(size)
        }
    }

    override fun writeToSerializer(s: Serializer) {
        s.writeParcelable(user)
        s.writeParcelable(modifyInfo)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkFastLoginModifiedUser) return false
        
        if (user != other.user) return false
        if (modifyInfo != other.modifyInfo) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = user.hashCode()
        // A null modifyInfo adds 0 to the hash, so two pairs with the same user and no modify info
        // hash alike.
        result = 31 * result + (modifyInfo?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return "VkFastLoginModifiedUser(" +
                "user=$user, " +
                "modifyInfo=$modifyInfo" + 
                ")"
    }
}
