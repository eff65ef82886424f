package com.vk.jalsavel

import android.os.Bundle
import com.vk.dto.common.id.UserId

/** What a client app hands back to the host after signing in with one of its silent tokens. */
data class JalsaVelExchangeInfo(
    val userId: UserId,
    val token: String,
    val uuid: String,
    val expireTime: Long,
    val externalDeviceId: String?,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putLong(KEY_USER_ID, userId.value)
        putString(KEY_TOKEN, token)
        putString(KEY_UUID, uuid)
        putLong(KEY_EXPIRE_TIME, expireTime)
        putString(KEY_EXTERNAL_DEVICE_ID, externalDeviceId)
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_TOKEN = "token"
        private const val KEY_UUID = "uuid"
        private const val KEY_EXPIRE_TIME = "expire_time"
        private const val KEY_EXTERNAL_DEVICE_ID = "external_device_id"

        /** Null when the bundle is missing or lacks the token or uuid. */
        fun fromBundle(bundle: Bundle?): JalsaVelExchangeInfo? {
            bundle ?: return null
            return JalsaVelExchangeInfo(
                userId = UserId(bundle.getLong(KEY_USER_ID)),
                token = bundle.getString(KEY_TOKEN) ?: return null,
                uuid = bundle.getString(KEY_UUID) ?: return null,
                expireTime = bundle.getLong(KEY_EXPIRE_TIME),
                externalDeviceId = bundle.getString(KEY_EXTERNAL_DEVICE_ID),
            )
        }
    }
}
