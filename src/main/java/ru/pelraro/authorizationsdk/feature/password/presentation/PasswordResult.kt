/*
 * Carries the outcome of the password screen as a Parcelable sealed type and moves it in and out
 * of a Bundle under one fixed key. toBundle writes into a given bundle or a new one, and
 * fromBundle reads it back, giving null when the bundle is null.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class PasswordResult : Parcelable {
    @Parcelize
    data class Success(
        val email: String,
        val password: String,
        val serviceType: String,
    ) : PasswordResult()

    @Parcelize
    data class BackClick(val type: String) : PasswordResult(), FeatureMarker

    @Parcelize
    data class ForgetPassword(val email: String) : PasswordResult()

    companion object {
        private const val PASSWORD_RESULT = "PasswordResult_SerializeKey"

        /**
         * Passing an existing bundle adds the result to it and returns that same instance, so its
         * other keys are kept.
         */
        fun toBundle(res: PasswordResult, bundle: Bundle? = null): Bundle = (bundle ?: bundleOf()).apply {
            putParcelable(PASSWORD_RESULT, res)
        }

        fun fromBundle(res: Bundle?): PasswordResult? = when {
            res != null -> {
                when {
                    // From API 33 the typed getParcelable overload is used; older versions fall
                    // back to the untyped call.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        res.getParcelable(PASSWORD_RESULT, PasswordResult::class.java)
                    else ->
                        res.getParcelable(PASSWORD_RESULT)
                }
            }
            else -> null
        }
    }
}
