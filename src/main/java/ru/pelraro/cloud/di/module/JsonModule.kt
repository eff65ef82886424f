package ru.pelraro.cloud.di.module

import com.google.gson.Gson

/**
 * Gives a Gson instance with default settings.
 */
class JsonModule {

    fun createGson(): Gson {
        return Gson()
    }
}
