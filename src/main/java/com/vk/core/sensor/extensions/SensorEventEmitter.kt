/*
 * Forwards sensor callbacks to an RxJava emitter. Null events and events from other sensor types
 * are ignored, events that toData maps to null are dropped, and accuracy changes are not reported.
 */
package com.vk.core.sensor.extensions

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

import io.reactivex.rxjava3.core.FlowableEmitter

internal class SensorEventEmitter<D: Any>(
    private val sensorType: Int,
    private val toData: (SensorEvent) -> D?,
    private val emitter: FlowableEmitter<D>
): SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }
    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type != sensorType) return

        toData(event)?.let(emitter::onNext)
    }
}
