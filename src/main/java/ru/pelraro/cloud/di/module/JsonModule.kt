/*
 * Provides a Gson with default settings; unscoped, so each injection receives a new instance.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import com.google.gson.Gson

@Module
@InstallIn(SingletonComponent::class)
class JsonModule {

    @Provides
    fun createGson(): Gson {
        return Gson()
    }
}
