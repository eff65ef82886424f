@file:JvmName("CustomPropsWriterKt")

package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.spec.CustomPropType
import ru.pelraro.synolio.spec.CustomViewDeclaration
import ru.pelraro.synolio.spec.TwoWayCustomPropKey

/**
 * Whether the stored string reads as the written one under the prop's type.
 */
private fun holdsWrittenValue(type: CustomPropType, written: String, stored: String): Boolean = when (type) {
    // Both sides are parsed, so the two are compared by the numbers they hold rather than by their
    // text.
    CustomPropType.INT -> stored.toDoubleOrNull() == written.toDoubleOrNull()

    CustomPropType.FLOAT -> stored.toDoubleOrNull() == written.toDoubleOrNull()
    // A flag unreadable on both sides reads as null on each and so counts as held.
    CustomPropType.BOOLEAN -> stored.storedFlag() == written.storedFlag()
    CustomPropType.STRING, CustomPropType.STRING_MAP -> stored == written
}

/**
 * A stored flag, which the card may hold as a word or as 0 or 1.
 */
private fun String.storedFlag(): Boolean? = when (this) {
    "false", "0" -> false
    "true", "1" -> true
    else -> null
}

/**
 * The card variable each two-way prop writes to, as [rawString] names it for the prop's
 * variable name; a prop it names none or an empty one for is left out.
 */
fun CustomViewDeclaration.twoWayVariables(rawString: (String) -> String?): Map<TwoWayCustomPropKey<*>, String> =
    props.filterIsInstance<TwoWayCustomPropKey<*>>()
        .mapNotNull { key -> rawString(key.variableName)?.takeIf(String::isNotEmpty)?.let { key to it } }
        .toMap()

/**
 * A null read-back means the write was not checked; it is accepted if the card declares the
 * variable, otherwise missing.
 */
internal fun variableWriteOutcome(key: TwoWayCustomPropKey<*>, value: String, declared: Boolean, stored: String?): VariableWrite = when {
    stored == null -> if (declared) VariableWrite.Accepted else VariableWrite.Missing
    holdsWrittenValue(key.type, value, stored) -> VariableWrite.Accepted
    else -> VariableWrite.Rejected(stored)
}
