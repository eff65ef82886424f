package com.vk.emailactualization.api.router

import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.emailactualization.api.domain.EmailActualizationEvent
import io.reactivex.rxjava3.core.Single

interface EmailActualizationRouter {

    fun requestEmailUpdate(
        context: Context,
        accessToken: String,
        userId: UserId,
        isAddingEmail: Boolean
    )

    fun openEmailActualization(
        email: String?,
        accessToken: String,
        userId: UserId,
        context: Context? = null
    ): Single<EmailActualizationEvent>

    companion object {
        // Each access creates a new stub. requestEmailUpdate does nothing, and
        // openEmailActualization always returns Single.just(Dismissed) whatever its arguments.
        val STUB: EmailActualizationRouter
            get() = object : EmailActualizationRouter {
                override fun requestEmailUpdate(
                    context: Context,
                    accessToken: String,
                    userId: UserId,
                    isAddingEmail: Boolean
                ) {
                    //noop
                }

                // This override inherits the interface's null default for context, because Kotlin
                // does not allow an override to restate a default value.
                override fun openEmailActualization(
                    email: String?,
                    accessToken: String,
                    userId: UserId,
                    context: Context?
                ): Single<EmailActualizationEvent> {
                    return Single.just(EmailActualizationEvent.Dismissed)
                }

            }
    }
}
