// Stand-in for parallax-layer-layout (com.schibsted.spain.parallaxlayerlayout, not served): the translation updater that
// reads the gravity sensor and tilts a ParallaxLayerLayout. The class and its b (start) and c (stop) keep the names
// under which the app's code calls them.
package com.schibsted.spain.parallaxlayerlayout

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class b(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    internal var layout: ParallaxLayerLayout? = null

    /** Starts listening to the sensor. */
    fun b() {
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY) ?: return
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    /** Stops listening to the sensor. */
    fun c() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val x = (event.values[0] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)
        val y = (event.values[1] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)
        layout?.updateTranslations(-x, y)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
