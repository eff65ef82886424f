package ru.pelraro.cloud.utils

import app.hilt.entry.a_2

/**
 * Lets code without injection obtain the provider.
 */
@a_2
interface AndroidIdProviderEntryPoint {
    fun androidId(): AndroidIdProvider
}
