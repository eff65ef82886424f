package ru.pelraro.cloud.ui.views

import android.provider.Settings
import androidx.startup.AppInitializer
import ru.pelraro.cloud.initializer.app.CustomWorkManagerInitializer
import testsupport.forgetSession
import testsupport.startAsFreshProcess

/**
 * The manifest's application as a device starts it: androidx.startup's InitializationProvider (declared in the
 * manifest) runs the app's initializers before Application.onCreate, and Robolectric installs no content providers,
 * so this does what the provider does, then the application's own onCreate runs. It starts as a new process does
 * (startAsFreshProcess: an earlier test's application in the same JVM is ended), without the session that one left,
 * and with the device id a device always has (Robolectric leaves Settings.Secure.ANDROID_ID unset).
 */
open class AppStartTestApplication : CloudApplication() {
    override fun onCreate() {
        startAsFreshProcess()
        forgetSession()
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        AppInitializer.getInstance(this).initializeComponent(CustomWorkManagerInitializer::class.java)
        super.onCreate()
    }
}
