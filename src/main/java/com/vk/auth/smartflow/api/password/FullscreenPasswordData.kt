/*
 * Carries a login, an optional session id and several flags, and round-trips them through
 * Serializer in a fixed field order.
 */
package com.vk.auth.smartflow.api.password

import com.vk.core.serialize.Serializer

data class FullscreenPasswordData(
    val login: String,
    val isLoginPhone: Boolean,
    val sid: String?,
    val confirmAnotherWay: Boolean,
    val trustedHash: String? = null,
    val isBindFlow: Boolean = false
) : Serializer.StreamParcelable {

    /**
     * This write order must match createFromSerializer exactly. Adding or swapping a write without
     * the matching read misaligns every later value.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(login)
        s.writeBoolean(isLoginPhone)
        s.writeString(sid)
        s.writeBoolean(confirmAnotherWay)
        s.writeString(trustedHash)
        s.writeBoolean(isBindFlow)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<FullscreenPasswordData> {
            // Login is read with !!, so a null in that slot throws, while sid and trustedHash may
            // come back null.
            override fun createFromSerializer(s: Serializer) =
                FullscreenPasswordData(
                    s.readString()!!,
                    s.readBoolean(),
                    s.readString(),
                    s.readBoolean(),
                    s.readString(),
                    s.readBoolean()
                )

            override fun newArray(size: Int) = arrayOfNulls<FullscreenPasswordData>(size)
        }
    }
}
