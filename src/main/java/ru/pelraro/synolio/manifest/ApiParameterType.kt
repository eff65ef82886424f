package ru.pelraro.synolio.manifest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.manifest.internal.util.isContentEquals

/**
 * Sealed so the serializer can pick the subtype by its SerialName discriminator; SynolioType has
 * none and falls back to its class name.
 */
@Serializable
public sealed interface ApiParameterType {
    public val shortName: String
    public val qualifiedName: String
    public val isNullable: Boolean

    /**
     * Declared type: [qualifiedName] (e.g. com.mycompany.test.sdk.impl.immutable.ApiClient1)
     *
     */
    @Serializable
    @SerialName("declared")
    public data class Declared(
        override val shortName: String,
        override val qualifiedName: String,
        override val isNullable: Boolean = false,
    ) : ApiParameterType

    /**
     * Parameterized type: [qualifiedName]<[parameters]> (e.g. com.mycompany.test.sdk.impl.immutable.ApiClient2<com.mycompany.test.sdk.impl.immutable.ApiClient1>))
     *
     */
    @Serializable
    @SerialName("parametrized")
    public data class Parameterized(
        override val shortName: String,
        override val qualifiedName: String,
        override val isNullable: Boolean = false,
        val parameters: List<ApiParameterType>,
    ) : ApiParameterType

    /**
     * Synolio interface type: [qualifiedName]
     *
     */
    @Serializable
    public data class SynolioType(
        val metadata: ApiInterfaceMetadata,
        override val isNullable: Boolean = false,
    ) : ApiParameterType {
        /**
         * Names are read through from metadata rather than stored, so the serialized form holds
         * only metadata and isNullable.
         */
        override val shortName: String get() = metadata.shortName
        override val qualifiedName: String get() = metadata.qualifiedName

        // Compares names, nullability and the contents of the metadata's properties and functions
        override fun equals(other: Any?): Boolean = when {
            // Any non-SynolioType is unequal, even with matching names, so Declared never equals
            // SynolioType.
            other !is SynolioType -> false

            shortName != other.shortName -> false
            qualifiedName != other.qualifiedName -> false
            isNullable != other.isNullable -> false
            !metadata.properties.isContentEquals(other.metadata.properties) -> false
            !metadata.functions.isContentEquals(other.metadata.functions) -> false

            else -> true
        }
        /**
         * Hashes the same fields that equals compares, so SynolioType values that are equal by
         * those fields can be used as map keys and set members.
         */
        override fun hashCode(): Int {
            var result = shortName.hashCode() * 37
            result += qualifiedName.hashCode() * 37 + 37
            result += isNullable.hashCode() * 37
            result += metadata.properties.hashCode() * 37
            result += metadata.functions.hashCode() * 37
            return result
        }
    }

    @Serializable
    @SerialName("function")
    public data class Function(
        val receiver: ApiParameterType? = null,
        val parameters: List<ApiParameterType> = emptyList(),
        val returnType: ApiParameterType? = null,
        override val isNullable: Boolean = false,
    ) : ApiParameterType {

        /**
         * Named by parameter count only; the receiver and return type are not counted. For
         * example, two parameters give "Function2" and qualifiedName "kotlin.Function2".
         */
        override val shortName: String by lazy { "Function${parameters.size}" }

        override val qualifiedName: String by lazy { "kotlin.$shortName" }
    }
}
