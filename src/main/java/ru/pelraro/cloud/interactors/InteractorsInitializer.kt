package ru.pelraro.cloud.interactors

import android.app.Application
import android.content.Context

/** Gives the interactor factories the application they build their repositories on. */
object InteractorsInitializer {
    @JvmStatic
    fun init(context: Context) {
        InteractorProvider.setApplication(context.applicationContext as Application)
    }
}
