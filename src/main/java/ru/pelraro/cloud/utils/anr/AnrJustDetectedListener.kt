/*
 * On a detected ANR, vibrates and then reports the main thread's current stack trace as an
 * AnrJustDetectedException. If building or sending that report throws, a second report carries the
 * caught error and the ANR duration instead.
 */
package ru.pelraro.cloud.utils.anr

import android.os.Looper
import ru.pelraro.appmetricstracker.monitors.anrmonitor.ANRError
import ru.pelraro.appmetricstracker.monitors.anrmonitor.mainThreadStage
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.utils.vibrator.SystemVibrator
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AnrJustDetectedListener(private val vibrator: SystemVibrator) {

    private val mainLooper: Looper = Looper.getMainLooper()

    fun reportAnr(error: ANRError, activityName: String) {
        vibrator.vibrate()
        try {
            val mainThread = mainLooper.thread
            // A snapshot of where the main thread is at the moment of this call, not of the
            // calling thread.
            val mainThreadStackTrace = mainThread.stackTrace
            val mainThreadStage = error.mainThreadStage().id
            val throwable = AnrJustDetectedException(activityName, mainThreadStage, mainThreadStackTrace)
            withThrowable(throwable).specify(TracerVisitor::class) {
                // Remote configuration decides whether this report is forced, while the fallback
                // report below is never forced.
                setForced(RemoteParams.instance.isAnrJustDetectedReportForced())
            }.reportPacket {
                it.setComponent("onAnrJustDetected")
                it.setText("ANR happened for ${error.duration} on $activityName")
            }
        } catch (e: Throwable) {
            withThrowable(e).specify(TracerVisitor::class) {
                setForced(false)
            }.reportPacket {
                it.setText("Unable to get stacktrace and log, $activityName duration: ${error.duration}")
            }
        }
    }
}
