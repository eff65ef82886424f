/*
 * Singleton authority whose name is its own AUTHORITY_NAME constant.
 */
package ru.pelraro.synolio.runtime.action

object SynolioCustomActionAuthoritySpec : AuthoritySpec(SynolioCustomActionAuthoritySpec.AUTHORITY_NAME) {

    const val AUTHORITY_NAME = "custom-action"
}
