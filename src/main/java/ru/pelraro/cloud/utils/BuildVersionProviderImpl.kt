/*
 * Exposes the running device's Android SDK level through the BuildVersionProvider interface.
 */
package ru.pelraro.cloud.utils

import android.os.Build

class BuildVersionProviderImpl : BuildVersionProvider {

    override val version: Int
        get() = Build.VERSION.SDK_INT
}
