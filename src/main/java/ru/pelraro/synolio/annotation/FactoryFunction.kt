/*
 * Describes a factory function by name and named, typed parameters; BINARY retention stores it in
 * class files but hides it from reflection, and it is nested as SynolioApi.factoryFunction.
 */
package ru.pelraro.synolio.annotation

@Retention(
    value = AnnotationRetention.BINARY,
)
@MustBeDocumented
public annotation class FactoryFunction(
    @get:JvmName("name")
    public val name: String = "",
    @get:JvmName("parameters")
    public val parameters: Array<FactoryParameter> = [],
) {

    public companion object {
        public const val FIELD_NAME: String = "name"
        public const val FIELD_PARAMETERS: String = "parameters"
    }
}
