package ru.pelraro.cloud.billing

import android.util.Base64

/**
 * Encodes a binary payload as one line of standard Base64, the form attachment "data" fields
 * carry (AppCenterPseudoCrashTask).
 */
object PayloadEncoder {
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
