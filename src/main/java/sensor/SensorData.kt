/*
 * Models three kinds of three-axis sensor readings as a sealed hierarchy, each with a fixed sensor
 * name and a JSON form whose keys match its field names. Each subtype builds itself from a float
 * array through its companion fromArray.
 */
package sensor

import org.json.JSONObject

sealed class SensorData {

    abstract val sensorName: String

    /**
     * Each implementation builds a new object on every call from the current values of its mutable
     * fields.
     */
    abstract fun toJson(): JSONObject

    data class Accelerometer(var x: Float, var y: Float, var z: Float) : SensorData() {

        companion object {
            /**
             * Reads only indices 0 to 2, so shorter arrays throw and extra values are ignored.
             */
            fun fromArray(values: FloatArray) = Accelerometer(values[0], values[1], values[2])
        }

        override val sensorName = "accelerometer"

        override fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            jsonObject.put("x", x)
            jsonObject.put("y", y)
            jsonObject.put("z", z)
            return jsonObject
        }

        /**
         * Labels fields with single letters rather than their names, so this output does not match
         * the JSON keys.
         */
        override fun toString() = "a(b=$x, c=$y, d=$z)"
    }

    data class MotionSensor(var alpha: Float, var beta: Float, var gamma: Float) : SensorData() {

        companion object {
            // Indices 0, 1 and 2 map to alpha, beta and gamma.
            fun fromArray(values: FloatArray) = MotionSensor(values[0], values[1], values[2])
        }

        override val sensorName = "motion"

        override fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            jsonObject.put("alpha", alpha)
            jsonObject.put("beta", beta)
            jsonObject.put("gamma", gamma)
            return jsonObject
        }

        override fun toString() = "c(a=$alpha, b=$beta, c=$gamma)"
    }

    data class Gyroscope(var x: Float, var y: Float, var z: Float) : SensorData() {

        companion object {
            fun fromArray(values: FloatArray) = Gyroscope(values[0], values[1], values[2])
        }

        override val sensorName = "gyroscope"

        override fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            jsonObject.put("x", x)
            jsonObject.put("y", y)
            jsonObject.put("z", z)
            return jsonObject
        }

        override fun toString() = "b(b=$x, c=$y, d=$z)"
    }
}
