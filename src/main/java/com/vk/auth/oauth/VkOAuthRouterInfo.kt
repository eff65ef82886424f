/*
 * Bundles an OAuth service, an optional info object, an optional argument bundle and a goal into a
 * value written through Serializer and rebuilt by CREATOR. writeToParcel and createFromSerializer
 * must keep the same order: service name, parcelable, bundle, goal name. Both enums travel as
 * their names and are restored with valueOf. equals and hashCode use all four fields. Bundle does
 * not override equals, so two instances with distinct but identical bundles are unequal.
 */
package com.vk.auth.oauth

import android.os.Bundle
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.core.serialize.Serializer
import com.vk.jalsavel.JalsaVelInfo

class VkOAuthRouterInfo(
    val oAuthService: VkOAuthService,
    val jalsaVelInfo: JalsaVelInfo?,
    val args: Bundle?,
    val goal: VkOAuthGoal
) : Serializer.StreamParcelableAdapter() {

    override fun writeToParcel(s: Serializer) {
        s.writeString(oAuthService.name)
        s.writeParcelable(jalsaVelInfo)
        s.writeBundle(args)
        s.writeString(goal.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkOAuthRouterInfo) return false

        if (oAuthService != other.oAuthService) return false
        if (jalsaVelInfo != other.jalsaVelInfo) return false
        if (args != other.args) return false
        if (goal != other.goal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = oAuthService.hashCode()
        result = 31 * result + (jalsaVelInfo?.hashCode() ?: 0)
        result = 31 * result + (args?.hashCode() ?: 0)
        result = 31 * result + goal.hashCode()
        return result
    }

    override fun toString(): String = "VkOAuthRouterInfo(" +
            "oAuthService=$oAuthService, " +
            "jalsaVelInfo=$jalsaVelInfo, " +
            "args=$args, " +
            "goal=$goal" +
            ")"

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkOAuthRouterInfo> = object : Serializer.Creator<VkOAuthRouterInfo> {
            override fun createFromSerializer(s: Serializer): VkOAuthRouterInfo {
                // valueOf throws if the stored name matches no constant, and !! throws if the
                // string was null.
                val oAuthService = VkOAuthService.valueOf(s.readString()!!)
                // Can be null, matching a null jalsaVelInfo written by writeToParcel.
                val info = s.readParcelable<JalsaVelInfo>(JalsaVelInfo::class.java.classLoader) as JalsaVelInfo?
                val args = s.readBundle(VkExternalAuthStartArgument::class.java.classLoader)
                val goal = VkOAuthGoal.valueOf(s.readString()!!)

                return VkOAuthRouterInfo(
                    oAuthService = oAuthService,
                    jalsaVelInfo = info,
                    args = args,
                    goal = goal
                )
            }
            override fun newArray(size: Int): Array<VkOAuthRouterInfo?> = arrayOfNulls(size)
        }
    }
}
