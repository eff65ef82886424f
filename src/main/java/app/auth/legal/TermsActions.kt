/*
 * Two callbacks that TermsController calls when the service terms or service policy link is
 * tapped.
 */
package app.auth.legal

interface TermsActions {
    fun onTermsClick()
    fun onPolicyClick()
}
