package ru.pelraro.cloud.gallery.v2

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/** The remote switch of recognizing the gallery's photos ahead of time. */
class PreRecognizeFeatureParam(val isEnabled: Boolean) {
    companion object {
        const val KEY = "is_pre_recognize_enabled"
    }
}

/** A typed remote parameter's value. */
class FeatureParamValue<T>(val value: T?)

/**
 * Reads a typed feature parameter from the remote parameter store by its key, with its default;
 * a type with no remote parameter gives null.
 */
inline fun <reified T> RemoteParams.param(): FeatureParamValue<T>? = when (T::class) {
    PreRecognizeFeatureParam::class ->
        FeatureParamValue(PreRecognizeFeatureParam(getOrDefault(PreRecognizeFeatureParam.KEY, false)) as T)
    else -> null
}
