package ru.pelraro.cloud.feature.protectionandsecurity

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity
import testsupport.LocalServerApplication
import testsupport.forgetSession

/** Job 29: the app locks itself when the phone is laid face down, if the user turned that on and set a PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class ScreenFaceDownBlockerTest {
    private fun dropBlocker() =
        ScreenFaceDownBlocker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    /** The blocker is process-wide and the app's start may have made one for another app: each run makes its own. */
    @Before
    fun freshBlocker() = dropBlocker()

    @After
    fun dropSingletons() {
        dropBlocker()
        forgetSession()
    }

    /** No sensor watch without a PIN; with one, a face-up reading passes and a face-down one opens the PIN screen and stops the watch. */
    @Test
    fun faceDownOpensPinScreenOnlyWhenAPinIsSet() {
        val app = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val rotationSensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        sensors.addSensor(rotationSensor)
        fun reading(vararg quaternion: Float) = SensorEventBuilder.newBuilder(rotationSensor, quaternion).setTimestamp(1).build()
        ScreenFaceDownBlocker.init(app)
        val blocker = ScreenFaceDownBlocker.getInstance()

        blocker.enableBlocker(app)
        assertTrue("no PIN, no watch", sensors.listeners.isEmpty())

        SessionInfo.getInstance(app).cachePinCode("2580")
        blocker.startMonitoring()
        assertEquals(1, sensors.listeners.size)

        sensors.sendSensorEventToListeners(reading(0f, 0f, 0f, 1f)) // lying face up
        assertNull(shadowOf(app).nextStartedActivity)
        sensors.sendSensorEventToListeners(reading(0f, 1f, 0f, 0f)) // turned over about its long side: face down

        val pinIntent = shadowOf(app).nextStartedActivity
        assertEquals(PinCodeCheckerActivity::class.java.name, pinIntent.component!!.className)
        // Both flags are kept: single-top so repeated locks do not stack PIN screens, new-task for the app context.
        val bothFlags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        assertEquals(bothFlags, pinIntent.flags and bothFlags)
        assertTrue("watch stops after locking", sensors.listeners.isEmpty())
    }
}
