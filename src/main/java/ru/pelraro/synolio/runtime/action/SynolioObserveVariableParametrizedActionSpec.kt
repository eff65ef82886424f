/*
 * Reading name or value throws when the matching key is absent from params.
 */
package ru.pelraro.synolio.runtime.action

class SynolioObserveVariableParametrizedActionSpec(params: ActionParameters) : ParametrizedActionSpec("synolio", SynolioObserveVariableAuthoritySpec, params) {

    val name: String by params
    val value: String by params
}
