/*
 * Gives subclass activities a shared way to end on a successful sign-in. onCreate subscribes to
 * the success event of an activity-scoped view model, and each AuthSuccess received is passed to
 * MailId.finishWithResult along with this activity.
 */
package ru.pelraro.id.ui.screens.common

import android.os.Bundle

import androidx.activity.viewModels

import app.auth.ui.BaseActivity

import ru.pelraro.id.core.MailId
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.presentation.other.AuthListenerViewModel

internal abstract class MailIdAuthListenerActivity : BaseActivity {

    private val authViewModel: AuthListenerViewModel by viewModels()

    constructor() : super()

    constructor(contentViewId: Int) : super(contentViewId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this activity as the lifecycle owner, results are delivered only while it is active
        // and stop once it is destroyed.
        authViewModel.authSuccessEvent.observe(this) { authResult ->
            onAuthSuccess(authResult)
        }
    }

    private fun onAuthSuccess(authSuccess: AuthSuccess) {
        MailId.finishWithResult(this, authSuccess)
    }
}
