package ru.pelraro.cloud.utils

import android.content.Context
import app.hilt.entry.b_2

/**
 * The application context is passed so the entry point does not hold on to an activity.
 */
fun getAndroidIdProvider(context: Context) =
    b_2.a(context.getApplicationContext(), AndroidIdProviderEntryPoint::class.java).androidId()
