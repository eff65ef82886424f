package kotlin

/**
 * Marker that JsonObjectKt puts on its Gson-based map parser; it carries no values and nothing reads it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class Serializer2
