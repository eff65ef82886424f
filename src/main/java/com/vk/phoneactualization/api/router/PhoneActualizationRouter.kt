package com.vk.phoneactualization.api.router

import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.phoneactualization.api.domain.PhoneActualizationEvent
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
}
