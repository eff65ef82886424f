package ru.pelraro.cloud.buildresourcesprovider

import android.app.Activity
import android.app.Application
import android.hardware.Sensor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Job 40: the debug screen opens on a shake, as the application starts the detector. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ShakeDetectorTest {
    private fun ShakeDetector.move(x: Float) = onSensorChanged(SensorEventBuilder.newBuilder()
        .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(floatArrayOf(x, 0f, 0f)).build())

    /** A mild move does not fire; a hard shake fires once, and a second one inside the 10 s pause does not; an excluded screen gets nothing. */
    @Test
    fun onlyHardShakeOnAllowedScreenFiresOncePerPause() {
        val shown = mutableListOf<Activity>()
        val allowed = Robolectric.buildActivity(Activity::class.java).create().get()
        val excluded = Robolectric.buildActivity(Activity::class.java).create().get()
        fun detector() = ShakeDetector().apply { start(RuntimeEnvironment.getApplication(), { it !== excluded }) { shown += it } }

        val shaken = detector()
        shaken.onActivityResumed(allowed)
        shaken.move(15f)
        assertEquals("mild move", emptyList<Activity>(), shown)
        shaken.move(30f)
        shaken.move(5f)
        shaken.move(40f)
        assertEquals(listOf(allowed), shown)

        val other = detector()
        other.onActivityResumed(excluded)
        other.move(40f)
        assertEquals(listOf(allowed), shown)
    }
}
