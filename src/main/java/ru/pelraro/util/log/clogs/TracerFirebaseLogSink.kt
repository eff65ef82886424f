/*
 * Implements RemoteLogSink by forwarding every call to two backends, first the Tracer SDK and then
 * Firebase Crashlytics. Keys and properties both end up as Crashlytics custom keys, so the two
 * differ only on the Tracer side.
 */
package ru.pelraro.util.log.clogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.ok.tracer.Tracer
import ru.ok.tracer.crash.report.A_2

class TracerFirebaseLogSink(
    private val firebaseCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance(),
) : RemoteLogSink {
    override fun log(message: String) {
        A_2.f(message)
        firebaseCrashlytics.log(message)
    }

    override fun report(throwable: Throwable, tag: String) {
        A_2.g(throwable, tag)
        // Crashlytics receives only the throwable, so the tag reaches Tracer alone.
        firebaseCrashlytics.recordException(throwable)
    }

    override fun setKey(key: String, value: String) {
        Tracer.o(key, value)
        firebaseCrashlytics.setCustomKey(key, value)
    }

    override fun setProperty(key: String, value: String) {
        Tracer.n(key, value)
        firebaseCrashlytics.setCustomKey(key, value)
    }
}
