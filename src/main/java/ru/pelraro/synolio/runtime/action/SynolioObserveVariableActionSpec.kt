/*
 * Action spec for observe-variable urls whose parametrizedWith overloads return the typed
 * subclass, so callers can read name and value as properties.
 */
package ru.pelraro.synolio.runtime.action

/**
 * Parameters:
 * [PARAMETER_VARIABLE_NAME]
 * [PARAMETER_VARIABLE_VALUE]
 */
object SynolioObserveVariableActionSpec : SynolioActionSpec(SynolioObserveVariableAuthoritySpec) {

    /**
     * These keys match the property names read by delegation in
     * SynolioObserveVariableParametrizedActionSpec.
     */
    const val PARAMETER_VARIABLE_NAME = "name"
    const val PARAMETER_VARIABLE_VALUE = "value"

    /**
     * Narrows the return type; the pairs become ActionParameters, and the last value wins when
     * keys repeat.
     */
    override fun parametrizedWith(vararg params: Pair<String, String>) : SynolioObserveVariableParametrizedActionSpec {
        return SynolioObserveVariableParametrizedActionSpec(ActionParameters.of(*params))
    }

    override fun parametrizedWith(params: ActionParameters) : SynolioObserveVariableParametrizedActionSpec {
        return SynolioObserveVariableParametrizedActionSpec(params)
    }
}
