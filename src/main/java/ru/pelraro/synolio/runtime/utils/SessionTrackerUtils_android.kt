/*
 * Sets up the process-wide session info tracker from a mounted Android screen. The public
 * extension passes the activity's application context to the private helper, which creates the
 * tracker with an IO-dispatched scope, a lazily built cache backed by private shared preferences
 * that commit synchronously, and a Logcat logger.
 */
package ru.pelraro.synolio.runtime.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.storage4.SharedPreferencesStore
import ru.pelraro.synolio.analytics.SynolioSessionInfoTracker
import ru.pelraro.synolio.cache.SynolioInternalCacheImpl
import ru.pelraro.synolio.logger.SynolioLogcatLogger
import ru.pelraro.synolio.runtime.AndroidMountable

fun AndroidMountable.initSessionInfoTracker() {
    val activity = this.activity
    // The application context is used rather than the activity, so the lazily built preferences
    // store does not keep one screen alive.
    internalInitSessionInfoTracker(activity.application)
}

private fun internalInitSessionInfoTracker(appContext: Context) {
    val context = appContext

    // Only the first call creates the tracker; later calls leave the existing instance as it is.
    if (SynolioSessionInfoTracker.instance == null) {
        SynolioSessionInfoTracker.initInstance(
            scope = CoroutineScope(Dispatchers.IO),
            cache = lazy {
                SynolioInternalCacheImpl(
                    settingsFactory = {
                        val prefs = context.getSharedPreferences("synolio_internal_cache", Context.MODE_PRIVATE)
                        SharedPreferencesStore(delegate = prefs, commit = true)
                    }
                )
            },
            logger = lazy { SynolioLogcatLogger },
            null
        )
    }
}
