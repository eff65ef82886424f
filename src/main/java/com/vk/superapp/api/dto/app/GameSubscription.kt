/*
 * Models a subscription record parsed from JSON and serialized through the Serializer stream. The
 * stream carries no field names. For that reason, writeToStream and CREATOR.createFromStream must
 * handle all sixteen fields in the same order and with the same types. Only iconUrl, title,
 * applicationName, expireTime and isGame are public.
 */
package com.vk.superapp.api.dto.app

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class GameSubscription(
    private val id: Int,
    private val itemId: String,
    private val status: String,
    private val price: Int,
    private val period: Int,
    private val createTime: Long,
    private val updateTime: Long,
    private val periodStartTime: Long,
    val iconUrl: String,
    val title: String,
    val applicationName: String,
    val expireTime: Long,
    private val trialExpireTime: Long,
    private val appId: Int,
    private val isCancelled: Boolean,
    val isGame: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * This order is the wire format, so a new field must be written and read at the same position
     * in both methods.
     */
    override fun writeToStream(s: Serializer) {
        s.writeInt(id)
        s.writeString(itemId)
        s.writeString(status)
        s.writeInt(price)
        s.writeInt(period)
        s.writeLong(createTime)
        s.writeLong(updateTime)
        s.writeLong(periodStartTime)
        s.writeString(iconUrl)
        s.writeString(title)
        s.writeString(applicationName)
        s.writeLong(expireTime)
        s.writeLong(trialExpireTime)
        s.writeInt(appId)
        s.writeBoolean(isCancelled)
        s.writeBoolean(isGame)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<GameSubscription> = object : Serializer.Creator<GameSubscription> {
            override fun createFromStream(s: Serializer): GameSubscription {
                // Each string is read with !!, so a null written in any string slot makes reading
                // throw NullPointerException.
                return GameSubscription(
                    s.readInt(),
                    s.readString()!!,
                    s.readString()!!,
                    s.readInt(),
                    s.readInt(),
                    s.readLong(),
                    s.readLong(),
                    s.readLong(),
                    s.readString()!!,
                    s.readString()!!,
                    s.readString()!!,
                    s.readLong(),
                    s.readLong(),
                    s.readInt(),
                    s.readBoolean(),
                    s.readBoolean()
                )
            }

            override fun newArray(size: Int): Array<GameSubscription?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(json: JSONObject): GameSubscription {
            // The opt getters make every key optional: a missing number becomes 0 and a missing
            // string becomes empty, so this method does not throw for absent keys. isCancelled is
            // true only for a non-blank cancel_reason. For example, "user" gives true, while a
            // blank value or a missing key gives false.
            return GameSubscription(
                id = json.optInt("id"),
                itemId = json.optString("item_id"),
                status = json.optString("status"),
                price = json.optInt("price"),
                period = json.optInt("period"),
                createTime = json.optLong("create_time"),
                updateTime = json.optLong("update_time"),
                periodStartTime = json.optLong("period_start_time"),
                iconUrl = json.optString("photo_url"),
                title = json.optString("title"),
                applicationName = json.optString("application_name"),
                expireTime = json.optLong("expire_time"),
                trialExpireTime = json.optLong("trial_expire_time"),
                appId = json.optInt("app_id"),
                isCancelled = json.optString("cancel_reason").isNullOrBlank().not(),
                isGame = json.optBoolean("is_game", false)
            )
        }
    }
}
