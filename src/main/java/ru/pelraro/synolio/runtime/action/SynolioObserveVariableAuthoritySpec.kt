/*
 * Singleton authority used by the observe-variable action specs.
 */
package ru.pelraro.synolio.runtime.action

object SynolioObserveVariableAuthoritySpec : AuthoritySpec(SynolioObserveVariableAuthoritySpec.AUTHORITY_NAME) {

    const val AUTHORITY_NAME = "observe-variable"
}
