/*
 * Carries three optional strings for a ban and converts them between JSON, a Serializer stream and
 * value equality. BanInfoParser builds an instance from a JSONObject. serializeTo writes the three
 * fields in a fixed order, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class BanInfo(val memberName: String? = null, val accessToken: String? = null, val secret: String? = null) : Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BanInfo) return false
        if (memberName != other.memberName) return false
        if (accessToken != other.accessToken) return false
        return (secret == other.secret)
    }

    override fun hashCode(): Int {
        var result = memberName?.hashCode() ?: 0
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        return 31 * result + (secret?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BanInfo(memberName=$memberName, accessToken=$accessToken, secret=$secret)"
    }

    /**
     * The write order is memberName, accessToken, secret. createFromSerializer reads positionally,
     * so reordering these lines alone would swap the values on the way back.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(memberName)
        s.writeString(accessToken)
        s.writeString(secret)
    }

    @Suppress("unused")
    object BanInfoParser {

        /**
         * org.json optString returns an empty string for a missing key, so a parsed instance holds
         * "" rather than null there, and equals treats "" and null as different.
         */
        fun parse(json: JSONObject): BanInfo {
            return BanInfo(
                memberName = json.optString("member_name"), accessToken = json.optString("access_token"),
                secret = json.optString("secret")
            )
        }
    }

    companion object {
        @JvmField
        val parser = BanInfoParser

        @JvmField
        val CREATOR : Serializer.Creator<BanInfo> = object : Serializer.Creator<BanInfo> {
            override fun createFromSerializer(s: Serializer): BanInfo {
                // The three reads map to the constructor parameters in declaration order, matching
                // the write order in serializeTo.
                return BanInfo(s.readString(), s.readString(), s.readString())
            }

            override fun newArray(size: Int): Array<BanInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
