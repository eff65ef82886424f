/*
 * Keeps one ReturnParams in SharedPreferences: saving serializes it and stores the bytes as an
 * ISO-8859-1 string under a fixed key, and loading reverses this. That charset maps each byte to
 * one char, so the bytes survive the round trip.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore

import android.content.SharedPreferences
import ru.pelraro.android_utils.serialization.SerializationUtils
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams

class ReturnParamsStore(private val preferences: SharedPreferences, private val serializationUtils: SerializationUtils) {
    companion object {
        private const val RETURN_PARAMS_PREFS_KEY = "return_params_prefs_key"
    }

    fun saveReturnParams(returnParams: ReturnParams) {
        preferences.edit()
                .putString(RETURN_PARAMS_PREFS_KEY, serializationUtils.serialize(returnParams)?.toString(Charsets.ISO_8859_1))
                .apply()
    }

    fun loadReturnParams(): ReturnParams? {
        return preferences.getString(RETURN_PARAMS_PREFS_KEY, null)
                ?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    val bytesForDeserialize = it.toByteArray(Charsets.ISO_8859_1)
                    SerializationUtils.deserialize(bytesForDeserialize)
                }
    }
}
