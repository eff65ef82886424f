/*
 * Exposes device sensors as RxJava Flowables. Each subscription registers its own SensorManager
 * listener, whose callbacks run on one shared, reference-counted handler thread, and cancelling
 * the subscription unregisters the listener and releases that thread. Each raw event is mapped to
 * a Vector3D from its first three values, and emissions are throttled to the latest item per
 * sensorDelay microseconds. The orientation flow combines the accelerometer and magnetic-field
 * flows through a rotation matrix.
 */
package com.vk.core.sensor.extensions

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Created lazily on the first subscription and shared by every sensor flow. Its reference count
 * decides when the thread is running.
 */
private val sensorThread by lazy { createSensorThread() }

val Context.hasAccelerometer: Boolean
    get() = hasSensor(Sensor.TYPE_ACCELEROMETER)

val Context.hasGyroscope: Boolean
    get() = hasSensor(Sensor.TYPE_GYROSCOPE)

/**
 * Both sensors are required because orientationFlow derives its rotation matrix from accelerometer
 * and magnetic-field readings together.
 */
val Context.hasRotationSensors: Boolean
    get() = hasSensor(Sensor.TYPE_ACCELEROMETER) && hasSensor(Sensor.TYPE_MAGNETIC_FIELD)

fun Context.accelerometerFlow(sensorDelay: Int): Flowable<Vector3D> =
    vector3Flow(sensorDelay = sensorDelay, sensorType = Sensor.TYPE_ACCELEROMETER, transform = ::Vector3D)

fun Context.gyroscopeFlow(sensorDelay: Int): Flowable<Vector3D> =
    vector3Flow(sensorDelay = sensorDelay, sensorType = Sensor.TYPE_GYROSCOPE, transform = ::Vector3D)

fun Context.magneticFieldFlow(sensorDelay: Int): Flowable<Vector3D> =
    vector3Flow(sensorDelay = sensorDelay, sensorType = Sensor.TYPE_MAGNETIC_FIELD, transform = ::Vector3D)

fun Context.orientationFlow(sensorDelay: Int): Flowable<Vector3D> {
    // These buffers are allocated once per call and reused by every emission. Each emission copies
    // the values out into a new Vector3D.
    val rotationMatrix = FloatArray(9)
    val orientation = FloatArray(3)
    // combineLatest emits only after both sensors have produced a value, and afterwards on each
    // new reading from either sensor.
    return Flowable.combineLatest(
        accelerometerFlow(sensorDelay = sensorDelay),
        magneticFieldFlow(sensorDelay = sensorDelay)
    ) { accelerometer, magneticField ->
        SensorManager.getRotationMatrix(
            rotationMatrix,
            null,
            accelerometer.toFloatArray(),
            magneticField.toFloatArray()
        )
        // getOrientation writes azimuth, pitch and roll, in radians, into the orientation array.
        SensorManager.getOrientation(rotationMatrix, orientation)
        return@combineLatest Vector3D(orientation[0], orientation[1], orientation[2])
    }.throttleLatest(sensorDelay.toLong(), TimeUnit.MICROSECONDS)
}

private fun createSensorThread() =
    SharedHandlerThread("vk-rx-sensor-thread")

private fun <D: Any> Context.sensorFlow(
    sensorType: Int,
    sensorDelay: Int,
    toData: (SensorEvent) -> D?,
): Flowable<D> {
    // Without a sensor service, the flow completes at once and emits no items.
    val sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        ?: return Flowable.empty()
    // The listener is registered at subscribe time, so each subscriber gets its own listener.
    // MISSING applies no buffering, and throttleLatest limits output to the latest item in each
    // window.
    return Flowable.create<D>(
        { registerSensorListener(sensorManager, sensorType, sensorDelay, toData, it) },
        BackpressureStrategy.MISSING
    ).throttleLatest(sensorDelay.toLong(), TimeUnit.MICROSECONDS)
}

private fun Context.hasSensor(sensorType: Int): Boolean {
    val sensorManager =
        getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false
    return sensorManager.getDefaultSensor(sensorType) != null
}

private fun Context.vector3Flow(
    sensorDelay: Int,
    sensorType: Int,
    transform: (Float, Float, Float) -> Vector3D?,
): Flowable<Vector3D> = sensorFlow(sensorType, sensorDelay) {
    it.toVector3D(transform)
}

/**
 * An event with fewer than three values, or one that transform maps to null, yields null, and
 * SensorEventEmitter drops it.
 */
private fun SensorEvent.toVector3D(
    transform: (Float, Float, Float) -> Vector3D?,
): Vector3D? = if (values != null && values.size >= 3) {
    transform(values[0], values[1], values[2])
} else {
    null
}

private fun <D: Any> registerSensorListener(
    sensorManager: SensorManager,
    sensorType: Int,
    sensorDelay: Int,
    toData: (SensorEvent) -> D?,
    result: FlowableEmitter<D>,
) {
    val emitter = SensorEventEmitter(sensorType, toData, result)
    // A subscriber gone before registration gets no listener and acquires nothing, so nothing is released.
    if (!result.isCancelled) {
        // The acquire call on the shared thread is paired with the release in the Disposable
        // below, so the thread's count stays balanced for each subscription.
        sensorManager.registerListener(
            emitter,
            sensorManager.getDefaultSensor(sensorType),
            sensorDelay,
            Handler(sensorThread.acquire().looper)
        )
        // On cancellation, the listener is unregistered before the thread is released, so
        // callbacks stop before the thread can quit.
        result.setDisposable(Disposable.fromAction {
            unregisterSensorListener(sensorManager, emitter)
        })
    }
}

private fun unregisterSensorListener(
    sensorManager: SensorManager,
    emitter: SensorEventListener,
) {
    sensorManager.unregisterListener(emitter)
    // If this was the last holder, the shared thread quits here.
    sensorThread.release()
}
