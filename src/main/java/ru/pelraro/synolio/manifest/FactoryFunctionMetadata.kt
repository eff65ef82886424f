/*
 * Describes a factory function by name, return type and parameter types. The fingerprint is
 * excluded from serialization and is ignored by equals and hashCode.
 */
package ru.pelraro.synolio.manifest

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.Transient
import ru.pelraro.synolio.manifest.internal.util.isContentEquals

@Serializable2
public data class FactoryFunctionMetadata(
    val name: String,
    val returnType: ApiParameterType,
    val parameters: List<ApiParameterType>,
    @Transient
    val fingerprint: String = "",
) {
    /**
     * Instances are equal when name, return type and parameters match. A decoded copy, whose
     * fingerprint falls back to the default, still equals its source.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FactoryFunctionMetadata) return false

        if (name != other.name) return false
        if (returnType != other.returnType) return false
        if (!parameters.isContentEquals(other.parameters)) return false

        return true
    }

    /**
     * Mixes name, return type and parameters with the multiply-by-31 scheme, leaving fingerprint
     * out as equals does.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + returnType.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }
}
