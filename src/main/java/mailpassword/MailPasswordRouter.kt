package mailpassword

import androidx.fragment.app.Fragment
import com.vk.auth.smartflow.impl.mail.password.presentation.MailPasswordFragment
import com.vk.auth.smartflow.mail.MailFragmentFactory
import com.vk.auth.smartflow.mail.password.MailPasswordData

/**
 * Fragment factory for the mail password step: each MailPasswordData is handed to
 * MailPasswordFragment.newInstance, and that result is returned.
 */
internal class MailPasswordRouter : MailFragmentFactory {

    override fun createFragment(data: MailPasswordData): Fragment = MailPasswordFragment.newInstance(data)
}
