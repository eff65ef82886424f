/*
 * Gets the AndroidIdProvider through a Hilt entry point on the application context, without
 * injection.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import dagger.hilt.EntryPoints

object AndroidIdProviders {
    @JvmStatic
    fun getAndroidIdProvider(context: Context): AndroidIdProvider =
        EntryPoints.get(context.getApplicationContext(), AndroidIdProviderEntryPoint::class.java).androidId()
}
