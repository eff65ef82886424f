/*
 * Presenter contract for the agreement screen: terms actions plus continuing sign-up.
 */
package auth.signupagreement

import com.vk.auth.base.AuthComponent
import app.auth.legal.TermsActions

interface AgreementPresenter : AuthComponent<Any>, TermsActions {
    fun continueSignUp()
}
