/*
 * Immutable value for one rotary scroll step: vertical and horizontal pixel deltas, the event
 * uptime in milliseconds and the input device id, with value-based equality.
 */
package rotary

public class RotaryScrollEvent(
    public val verticalScrollPixels: Float,
    public val horizontalScrollPixels: Float,
    public val uptimeMillis: Long,
    public val inputDeviceId: Int
) {
    /**
     * Equal only when all four fields match; null or any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is RotaryScrollEvent) {
            other.verticalScrollPixels == verticalScrollPixels &&
                other.horizontalScrollPixels == horizontalScrollPixels &&
                other.uptimeMillis == uptimeMillis &&
                other.inputDeviceId == inputDeviceId
        } else {
            false
        }
    }

    /**
     * Folds the four field hashes in the order equals checks them, multiplying by 31 between
     * steps.
     */
    override fun hashCode(): Int {
        var result = verticalScrollPixels.hashCode()
        result = 31 * result + horizontalScrollPixels.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        result = 31 * result + inputDeviceId.hashCode()
        return result
    }

    /**
     * The device id is printed under the label deviceId.
     */
    override fun toString(): String {
        return "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels," +
            "horizontalScrollPixels=$horizontalScrollPixels," +
            "uptimeMillis=$uptimeMillis," +
            "deviceId=$inputDeviceId)"
    }
}
