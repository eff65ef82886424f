package com.vk.phoneactualization.api.router

import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.phoneactualization.api.domain.PhoneActualizationEvent
import com.vk.phoneactualization.api.domain.PhoneActualizationStatus
import io.reactivex.rxjava3.core.Single

/**
 * Opens the screens that ask the user to confirm or change the account's phone.
 */
interface PhoneActualizationRouter {

    fun actualizePhone(context: Context, accessToken: String)

    fun createActualizationSingle(
        phone: String,
        accessToken: String,
        userId: UserId,
        context: Context,
    ): Single<PhoneActualizationEvent>

    /** Whether [phone] of the just signed-in [userId] has to be confirmed or changed. */
    fun checkStatus(phone: String, accessToken: String, userId: UserId): Single<PhoneActualizationStatus>

    /** Opens the actualization that a [PhoneActualizationStatus.Required] answer asked for. */
    fun openActualization(context: Context, trackingHash: String)
}
