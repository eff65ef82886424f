/*
 * Names a type by simple name and package, with its type arguments given recursively as nested
 * ApiClassName values; kept at runtime so reflection can read it.
 */
package ru.pelraro.synolio.annotation

@Retention(AnnotationRetention.RUNTIME)
public annotation class ApiClassName(
    @get:JvmName("name")
    public val name: String,
    @get:JvmName("packageName")
    public val packageName: String,
    @get:JvmName("parameters")
    public vararg val parameters: ApiClassName,
) {

    public companion object {
        public const val FIELD_NAME: String = "name"
        public const val FIELD_PACKAGE_NAME: String = "packageName"
        public const val FIELD_PARAMETERS: String = "parameters"
    }
}
