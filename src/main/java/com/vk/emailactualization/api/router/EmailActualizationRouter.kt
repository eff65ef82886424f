package com.vk.emailactualization.api.router

import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.emailactualization.api.domain.EmailActualizationEvent
import com.vk.emailactualization.api.domain.EmailActualizationStatus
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

    /** Whether [email] of the just signed-in [userId] has to be confirmed or changed. */
    fun checkStatus(email: String?, accessToken: String, userId: UserId): Single<EmailActualizationStatus>

    /** Opens the actualization that an [EmailActualizationStatus.Required] answer asked for. */
    fun openActualization(context: Context, trackingHash: String, userId: UserId, entryPoint: String?)

    companion object {
        // Each access creates a new stub. requestEmailUpdate does nothing, and
        // openEmailActualization always returns Single.just(Dismissed) whatever its arguments;
        // checkStatus answers Skipped and openActualization does nothing.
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

                override fun checkStatus(email: String?, accessToken: String, userId: UserId): Single<EmailActualizationStatus> =
                    Single.just(EmailActualizationStatus.Skipped)

                override fun openActualization(context: Context, trackingHash: String, userId: UserId, entryPoint: String?) {
                }
            }
    }
}
