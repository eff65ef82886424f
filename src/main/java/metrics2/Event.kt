/*
 * A named metrics event whose string parameters are null when it has none.
 */
package metrics2

data class Event(
    val name: String,
    val params: Map<String, String>? = null
)
