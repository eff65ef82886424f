/*
 * Starts the audio service from a lifecycle owner's coroutine scope, but only while the owner is
 * RESUMED, and reports a start the platform refuses from the background. repeatOnLifecycle reruns
 * its block each time the owner returns to RESUMED, so startService can run many times over the
 * owner's life. Cancelling the returned Job ends that loop.
 */
package ru.pelraro.cloud.imageviewer

import android.app.BackgroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.cloud.reporting.packets.defaultTags
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.SimpleAudioService

object AudioServiceCrashFixer {

    /**
     * Необходимо запустить источник с которым будет работать плеер, тоесть это простой сервис.
     * То как startService() вызываем:
     * 1) из lifecycleOwner.lifecycleScope
     * 2) только в нужном lifecycle владельца (RESUMED)
     * 3) используем паттерн runCatching...
     */
    @JvmStatic
    fun startService(context: Context, lifecycleOwner: LifecycleOwner): Job =
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Every failure of startService is caught here, so none reaches the coroutine.
                runCatching {
                    val startAudioServiceIntent = Intent(
                        context, SimpleAudioService::class.java
                    )
                    context.startService(startAudioServiceIntent)
                }.exceptionOrNull()?.let {
                    // Only BackgroundServiceStartNotAllowedException is reported, and the version
                    // check comes first because that class exists only from API 31.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && it is BackgroundServiceStartNotAllowedException) {
                        defaultTags(it).report()
                    }
                }
            }
        }
}
