/*
 * Base for screens that end the auth flow: when the view model posts an auth success event, the
 * activity finishes with that result through MailId.
 */
package app.auth.ui

import android.os.Bundle
import androidx.activity.viewModels
import ru.pelraro.id.core.MailId
import ru.pelraro.id.presentation.other.AuthListenerViewModel

abstract class AuthListenerActivity : BaseActivity {
    private val viewModel: AuthListenerViewModel by viewModels()

    constructor() : super()

    constructor(contentViewId: Int) : super(contentViewId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.authSuccessEvent.observe(this) {
            // The non-null assertion throws if the event carries null.
            MailId.finishWithResult(this, it!!)
        }
    }
}
