/*
 * Turns the context's configuration-change callbacks into a cold flow of display width in pixels.
 * Each collector registers its own ComponentCallbacks, and every width is sent from a coroutine
 * launched in the injected scope. The registration lasts until collection ends, when awaitClose
 * removes it. flowOn makes the producer block run on the main dispatcher.
 */
package ru.pelraro.cloud.gallery.v3.integration.stories

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ScreenConfigRepositoryImpl(
    private val context: Context,
    private val scope: CoroutineScope,
) : ScreenConfigRepository {

    // Emits the current width once, then again after every configuration change
    override val screenWidthFlow = callbackFlow {
        scope.launch {
            send(getScreenWidth())
        }

        val callbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // onConfigurationChanged cannot suspend, so the suspending send is wrapped in a
                // launch on the injected scope.
                scope.launch {
                    send(getScreenWidth())
                }
            }
            override fun onLowMemory() {}
        }
        context.registerComponentCallbacks(callbacks)

        // Suspends the producer until the collector cancels; callbackFlow fails if the block
        // returns without awaitClose, and unregistering here stops later callbacks.
        awaitClose { context.unregisterComponentCallbacks(callbacks) }
    }.flowOn(Dispatchers.Main)

    /**
     * Reads widthPixels afresh on each call rather than caching it, so each emission uses the
     * metrics current at send time.
     */
    private fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels
}
