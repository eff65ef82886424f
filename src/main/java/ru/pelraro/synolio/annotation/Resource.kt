/*
 * Marks a function with a resource path; like Feature, it is dropped after compilation and seen
 * only by compile-time tools.
 */
package ru.pelraro.synolio.annotation

@MustBeDocumented
@Retention(value = AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FUNCTION,
)
public annotation class Resource(
    @get:JvmName("path")
    public val path: String,
) {

    public companion object {
        public const val FIELD_PATH: String = "path"
    }
}
