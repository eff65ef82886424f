package ru.pelraro.synolio.runtime.evsanix.custom

import com.yandex.div.json.expressions.Expression
import org.json.JSONObject
import com.yandex.div.data.DivParsingEnvironment
import ru.pelraro.synolio.internal.utils.evsanix.readOptionalBooleanExpression
import ru.pelraro.synolio.internal.utils.evsanix.readOptionalDictExpression
import ru.pelraro.synolio.internal.utils.evsanix.readOptionalFloatExpression
import ru.pelraro.synolio.internal.utils.evsanix.readOptionalIntExpression
import ru.pelraro.synolio.internal.utils.evsanix.readOptionalStringExpression
import ru.pelraro.synolio.runtime.evsanix.CustomViewDiagnostics
import ru.pelraro.synolio.runtime.evsanix.twoWayVariables
import ru.pelraro.synolio.spec.CustomPropKey
import ru.pelraro.synolio.spec.CustomPropResolution
import ru.pelraro.synolio.spec.CustomPropType
import ru.pelraro.synolio.spec.CustomViewDeclaration

// Reads a card's `custom_props` declaratively, driven by a
// [CustomViewDeclaration]: it selects the declared prop keys present in the
// raw JSON and parses each by its declared resolution - `Verbatim` props as
// raw strings, the rest into unevaluated expressions by declared type. Props
// absent from `custom_props` are omitted.
internal class CustomPropsParser(
    private val environment: DivParsingEnvironment,
    private val diagnostics: CustomViewDiagnostics
) {
    fun parse(
        declaration: CustomViewDeclaration,
        json: JSONObject?
    ): ParsedCustomProps {
        // Every key present is recorded, including undeclared ones, so later checks can see which
        // props the card supplied.
        val propNames = json?.keys()?.asSequence()?.toSet().orEmpty()
        // A null JSON gives an empty map, not an error.
        val props =
            json
                ?.let { json ->
                    readValues(declaration, propNames, json)
                }.orEmpty()

        // Card variables bound to the declaration's two-way props
        val variableBindings =
            json
                ?.let { json ->
                    declaration.twoWayVariables { name -> json.stringOrNull(name) }
                }.orEmpty()
        // Parsed values, all present names and bindings are kept together, so a declared key that
        // failed to parse can still be told apart from one that was absent.
        return ParsedCustomProps(props, propNames, diagnostics, variableBindings)
    }

    // Only the declared prop keys present in the raw JSON are parsed; keys
    // that yield no value are omitted
    private fun readValues(
        declaration: CustomViewDeclaration,
        propNames: Set<String>,
        json: JSONObject
    ): Map<CustomPropKey<*>, Any> =
        declaration.props
            .filter { it.name in propNames }
            .mapNotNull { key -> readValue(json, key)?.let { key to it } }
            .toMap()

    // A `Verbatim` prop takes the raw string; an `Expression` prop is parsed
    // for the declared [CustomPropType] via the matching reader, falling back
    // to the raw value when no expression could be read
    private fun readValue(
        json: JSONObject,
        key: CustomPropKey<*>
    ): Any? =
        when (key.resolution) {
            // A non-string value for a verbatim prop is dropped, not converted.
            CustomPropResolution.VERBATIM -> json.opt(key.name) as? String
            // If no expression could be read, the raw JSON value is kept so the prop still shows
            // as present with something to report on.
            CustomPropResolution.EXPRESSION -> readExpression(json, key) ?: json.opt(key.name)
        }

    private fun readExpression(
        json: JSONObject,
        key: CustomPropKey<*>
    ): Expression<*>? = when (key.type) {
        // Each type has its own reader, so a value of the wrong type gives null here and takes the
        // raw fallback above.
        CustomPropType.STRING -> json.readOptionalStringExpression(environment, key.name)

        CustomPropType.INT -> json.readOptionalIntExpression(environment, key.name)

        CustomPropType.FLOAT -> json.readOptionalFloatExpression(environment, key.name)

        CustomPropType.BOOLEAN -> json.readOptionalBooleanExpression(environment, key.name)

        CustomPropType.STRING_MAP -> json.readOptionalDictExpression(environment, key.name)
    }
}
