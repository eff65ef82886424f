/*
 * Tags a class with a feature name; SOURCE retention drops it after compilation, so only
 * compile-time tools see it.
 */
package ru.pelraro.synolio.annotation

@MustBeDocumented
@Retention(value = AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
)
public annotation class Feature(
    @get:JvmName("name")
    public val name: String,
) {

    public companion object {
        public const val FIELD_NAME: String = "name"
    }
}
