/*
 * Marks a constructor parameter with the JSON key whose value fills it.
 */
package json.mapper

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonKey(val name: String)
