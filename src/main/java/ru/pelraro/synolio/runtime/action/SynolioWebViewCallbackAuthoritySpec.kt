/*
 * Singleton authority used by the webview callback action spec.
 */
package ru.pelraro.synolio.runtime.action

object SynolioWebViewCallbackAuthoritySpec : AuthoritySpec(SynolioWebViewCallbackAuthoritySpec.AUTHORITY_NAME) {

    const val AUTHORITY_NAME = "webview-callback"
}
