package serialization

/**
 * The string a constant stands for in serialized data.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerializedValue(val value: String)
