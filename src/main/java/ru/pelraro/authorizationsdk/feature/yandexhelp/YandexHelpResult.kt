/*
 * Carries the help screen's result back to its caller as a Parcelable in a Bundle, under one fixed
 * key shared by fromBundle and toBundle.
 */
package ru.pelraro.authorizationsdk.feature.yandexhelp

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class YandexHelpResult: Parcelable {
    @Parcelize
    data object BackClick: YandexHelpResult()

    companion object {
        fun fromBundle(res: Bundle?) : YandexHelpResult? {
            return res?.let {
                // API 33 and later use the typed getParcelable; older versions fall back to the
                // deprecated untyped call.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("YandexHelpResult_SerializeKey", YandexHelpResult::class.java)
                }else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<YandexHelpResult>("YandexHelpResult_SerializeKey")
                }
            }
        }
        /**
         * Writes into the given bundle when one is passed, otherwise into a new one.
         */
        fun toBundle(res: YandexHelpResult, bundle: Bundle? = null) : Bundle = (bundle ?: bundleOf()).apply {
            putParcelable("YandexHelpResult_SerializeKey", res)
        }
    }
}
