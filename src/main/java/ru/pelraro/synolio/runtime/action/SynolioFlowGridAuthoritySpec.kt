/*
 * Singleton authority shared by the flow grid action specs.
 */
package ru.pelraro.synolio.runtime.action

object SynolioFlowGridAuthoritySpec : AuthoritySpec(SynolioFlowGridAuthoritySpec.AUTHORITY_NAME) {
    const val AUTHORITY_NAME = "flow-grid"
}
