/*
 * Detects shakes from the accelerometer and passes the resumed activity to a callback, but only
 * for activities the filter accepts. start stores the callbacks, registers the sensor listener and
 * hooks into the activity lifecycle. Resume re-registers the listener and records the activity;
 * pause clears it and unregisters. onSensorChanged keeps a decaying shake force built from changes
 * in acceleration magnitude and fires at most once every ten seconds. start must run before
 * anything else.
 */
package ru.pelraro.cloud.buildresourcesprovider

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import kotlin.math.sqrt

class ShakeDetector : Application.ActivityLifecycleCallbacks, SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var shakeForce: Float = 0f
    private var currentAcceleration: Float = 0f
    private var previousAcceleration: Float = 0f
    private var currentActivity: Activity? = null
    private var lastShakeTime: Long = 0L

    private var onShakeListener: ((Activity) -> Unit)? = null
    private var filterEnabledShakeOnActivity: ((Activity) -> Boolean) = { true }

    fun start(
        application: Application,
        filterEnabledShakeOnActivity: ((Activity) -> Boolean),
        onShacked: ((Activity) -> Unit)
    ) {
        onShakeListener = onShacked
        this.filterEnabledShakeOnActivity = filterEnabledShakeOnActivity
        sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // Registers at once, but currentActivity stays null until an activity resumes, so shakes
        // before that are not reported.
        sensorManager?.let {
            it.registerListener(
                this, it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        // The starting force of 10 is below the firing threshold of 20.
        shakeForce = 10f
        // Starting at gravity means the first reading from a device at rest gives a change near
        // zero.
        currentAcceleration = SensorManager.GRAVITY_EARTH
        previousAcceleration = SensorManager.GRAVITY_EARTH

        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // A filtered-out activity is not recorded and does not re-register, and the last pause
        // already unregistered, so no events arrive while it is in front.
        if (!filterEnabledShakeOnActivity(activity)) {
            return
        }
        currentActivity = activity
        sensorManager?.let {
            it.registerListener(
                this,
                it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivity = null
        sensorManager?.unregisterListener(this)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onSensorChanged(event: SensorEvent) {
        val currentTime = System.currentTimeMillis()

        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        previousAcceleration = currentAcceleration
        currentAcceleration = sqrt((x * x + y * y + z * z).toDouble()).toFloat()

        val delta = currentAcceleration - previousAcceleration
        // The force decays by 10% each reading and adds the change in magnitude, for example 10 *
        // 0.9 + (21.8 - 9.8) = 21, which is over 20 and fires.
        shakeForce = shakeForce * 0.9F + delta

        // The cooldown holds while now minus 10000 ms is not later than the last shake.
        if (shakeForce > 20.0F && (currentTime - 1000 * 10) > lastShakeTime) {
            currentActivity?.let {
                onShakeListener?.invoke(it)
            }

            // Updated even when no activity is current, so the cooldown starts anyway.
            lastShakeTime = currentTime
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

}
