/*
 * Bridges callers and MailAuthActivity through the ActivityResult API. createIntent copies the
 * public MailAuthParams config, getter by getter, into the internal SDK config types and builds
 * the activity intent from them and the flow type. parseResult turns the returned intent into a
 * MailAuthResult. A missing intent becomes Cancelled, a missing or wrongly typed result extra
 * becomes AuthError, and any other result is handed to resultMapper. Both failure paths report to
 * tech analytics and the logger before returning.
 */
package com.vk.mail.auth.impl.feature.activity

import mail.analytics.MailAuthAnalytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import mailauth.flow.MailAuthParams
import mailauth.flow.MailAuthResult
import com.vk.mail.auth.api.config.model.MailAuthFlavor
import com.vk.mail.auth.contract.config.MailAuthConfigSdkInternal
import com.vk.mail.auth.contract.config.MailAuthFlavorInternal
import com.vk.mail.auth.contract.config.MailAuthLoginConfigSdkInternal
import com.vk.mail.auth.contract.config.MailAuthSuggestionsConfigInternal
import com.vk.mail.auth.contract.config.MailRestoreConfigSdkInternal
import com.vk.mail.auth.contract.config.WhitePromoConfigSdkInternal
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import app.logging8.Logger2

class MailAuthResultContract(
    private val resultMapper: ActivityResultMapper,
    private val baseLogger: Logger2,
    private val techAnalytics: MailAuthAnalytics
) : ActivityResultContract<MailAuthParams, MailAuthResult>() {

    /**
     * Built on first use, so the logger is only created when parseResult has a warning or error to
     * write.
     */
    private val lazyLogger by lazy { baseLogger.createLogger("MailAuthActivityResultContract") }

    override fun createIntent(context: Context, input: MailAuthParams): Intent {
        return MailAuthActivity.createIntent(
            context,
            input.flowType,
            MailAuthConfigSdkInternal(
                input.getConfig().getLoginConfig().let {
                    // Arguments are positional, so these booleans must stay in the same order as
                    // the constructor's parameters. Swapping two of them would compile and
                    // silently flip flags.
                    MailAuthLoginConfigSdkInternal(
                        it.isAutoLoginLogicEnabled(),
                        it.isAuthLibUrlEnabled(),
                        it.isAuthLibHashEnabled(),
                        it.isAuthLibSwitcherEnabled(),
                        it.isDefaultLangEnabled(),
                        it.isLocaleFromPlatformIncluded(),
                        it.isOauthEnabled(),
                        it.isClientPrefsEnabled(),
                        when (it.getFlavor()) {
                            // This when is used as an argument expression, so it must be
                            // exhaustive. A new MailAuthFlavor value will not compile until it is
                            // mapped here.
                            MailAuthFlavor.Mail -> MailAuthFlavorInternal.Mail
                            MailAuthFlavor.CLoud -> MailAuthFlavorInternal.CLoud
                        },
                        MailAuthSuggestionsConfigInternal(
                            it.getSuggestions().getHostAddress(),
                            it.getSuggestions().getPort(),
                            it.getSuggestions().isSsl(),
                        )
                    )
                },
                input.getConfig().getRestoreConfig().let {
                    // Each support field of the restore config is copied as is, with no defaults
                    // or validation.
                    MailRestoreConfigSdkInternal(
                        it.getSupportEmail(),
                        it.getSupportHost(),
                        it.getSupportUrl(),
                        it.getSupportFileName(),
                    )
                },
                WhitePromoConfigSdkInternal(
                    input.getConfig().getWhitePromoConfig().getPromoEmail()
                )
            )
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MailAuthResult {
        // A null intent is logged with the result code and counted as a cancellation, not an
        // error.
        if (intent == null) {
            techAnalytics.trackWrongWork("no_intent_on_activity_result_r_code=$resultCode")
            lazyLogger.w("Intent was received nullable!")
            return MailAuthResult.Cancelled
        }

        // API 33 and later use the type-checked overload. Older versions use the deprecated call
        // with a safe cast, so a Parcelable of another type yields null on both paths.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("mail_auth_activity_result", ActivityResult::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("mail_auth_activity_result") as? ActivityResult
        }

        // An absent extra is a broken contract rather than a user cancel, so it returns AuthError
        // with a fresh IllegalStateException.
        if (result == null) {
            techAnalytics.trackWrongWork("no_result_in_finish_intent")
            val exception = IllegalStateException("Activity result was not received!")
            lazyLogger.e("Error on activity result", exception)
            return MailAuthResult.AuthError(exception)
        }

        return resultMapper.map(result)
    }
}
