/*
 * Describes one extra function by name, parameter types and return type, each type given as an
 * ApiClassName; kept at runtime and used as an element of SynolioApi.apiFunctions.
 */
package ru.pelraro.synolio.annotation

@Retention(AnnotationRetention.RUNTIME)
public annotation class ExtraApiFunction(
    @get:JvmName("name")
    public val name: String,
    @get:JvmName("parameters")
    public val parameters: Array<ApiClassName> = [],
    @get:JvmName("returnType")
    public val returnType: ApiClassName,
) {

    public companion object {
        public const val FIELD_NAME: String = "name"
        public const val FIELD_PARAMETERS: String = "parameters"
        public const val FIELD_RETURN_TYPE: String = "returnType"
    }
}
