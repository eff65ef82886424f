/*
 * Marks classes, functions, parameters and type parameters for the API layer, bundling extra
 * functions, transfer direction and factory settings; BINARY retention keeps it in class files but
 * out of reflection.
 */
package ru.pelraro.synolio.annotation

@Retention(
    value = AnnotationRetention.BINARY,
)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE_PARAMETER,
)
@MustBeDocumented
public annotation class SynolioApi(
    @get:JvmName("apiFunctions")
    public val apiFunctions: Array<ExtraApiFunction> = [],
    @get:JvmName("direction")
    public val direction: TransferDirection = TransferDirection.BOTH,
    @get:JvmName("factoryFunction")
    public val factoryFunction: FactoryFunction = FactoryFunction(),
    @get:JvmName("needsFactory")
    public val needsFactory: Boolean = false,
) {

    public companion object {
        public const val FIELD_API_FUNCTIONS: String = "apiFunctions"
        public const val FIELD_DIRECTION: String = "direction"
        public const val FIELD_FACTORY_FUNCTION: String = "factoryFunction"
        public const val FIELD_NEEDS_FACTORY: String = "needsFactory"
    }
}
