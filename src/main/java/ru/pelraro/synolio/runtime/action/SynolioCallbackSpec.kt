/*
 * Synolio action spec base that defines the key for the handler id parameter.
 */
package ru.pelraro.synolio.runtime.action

open class SynolioCallbackSpec(authority: AuthoritySpec) : SynolioActionSpec(authority) {

    companion object {
        const val PARAMETER_HANDLER_ID = "handler"
    }
}
