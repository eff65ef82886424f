/*
 * Models each screen of the auth flow as a subtype of one sealed interface. Each subtype carries
 * three navigation flags and can build the Fragment that shows it. Most subtypes call a fragment
 * factory and pass their constructor arguments to it. Three of them throw from createFragment:
 * VkidVerificationScreen, ExternalFlowScreen and VkidRegistrationScreen. They only carry data, so
 * the caller must detect them by type and open them some other way before asking for a fragment.
 */
package auth.screens

import androidx.fragment.app.Fragment
import com.vk.mail.auth.data.verification.VkidVerificationStep
import com.vk.mail.auth.impl.feature.bind.BindEmailFragment2
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountArgs
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountFragment
import com.vk.mail.auth.impl.feature.disallowed2fa.Disallowed2FaFragment
import com.vk.mail.auth.impl.feature.enterphone.EnterPhoneFragment
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.MailAccountsLoadingFragment
import com.vk.mail.auth.impl.feature.vkid.dividing.VkidDividingArgs
import com.vk.mail.auth.impl.feature.vkid.dividing.VkidDividingFragment
import com.vk.mail.auth.impl.feature.whitebindpromo.WhiteBindPromoArgs
import com.vk.mail.auth.impl.feature.whitebindpromo.WhiteBindPromoFragment
import com.vk.mail.auth.impl.feature.whitebindpromo.confirm.WhiteBindPromoConfirmFragment
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import enteremail.EnterEmailFragment

/**
 * Being sealed, every subtype lives in this file, so a `when` over AuthScreen can be exhaustive
 * without an else branch.
 */
sealed interface AuthScreen {

    /**
     * Some subtypes take all three flags from their caller, and others fix some or all of them, so
     * two screens of the same kind can still differ in how they are shown.
     */
    val isReplace: Boolean
    val asRoot: Boolean
    val canBackToScreen: Boolean

    /**
     * Builds a new fragment on each call; it throws IllegalStateException for the subtypes that
     * must be opened separately.
     */
    fun createFragment(): Fragment

    class DefaultScreen(
        override val isReplace: Boolean,
        override val asRoot: Boolean,
        override val canBackToScreen: Boolean,
    ) : AuthScreen {

        override fun createFragment(): Fragment = EnterEmailFragment.create()
    }

    class EnterPhoneScreen(
        override val isReplace: Boolean,
        override val asRoot: Boolean,
        override val canBackToScreen: Boolean,
    ) : AuthScreen {

        override fun createFragment(): Fragment = EnterPhoneFragment.newInstance()
    }

    /**
     * The analytics source is kept private and is used only to build the bind fragment.
     */
    class BindScreen(
        private val source: MailBindScreenAnalytics.Source,
        override val isReplace: Boolean,
        override val asRoot: Boolean,
        override val canBackToScreen: Boolean,
    ) : AuthScreen {

        override fun createFragment(): Fragment = BindEmailFragment2.newInstance(source)
    }

    class MailDividingScreen(
        private val bindScreenSource: MailBindScreenAnalytics.Source,
        override val isReplace: Boolean,
        override val asRoot: Boolean,
    ) : AuthScreen {

        /**
         * Fixed to true whatever the caller wants, unlike BindScreen, where it is a constructor
         * argument.
         */
        override val canBackToScreen: Boolean = true

        override fun createFragment(): Fragment = MailAccountsLoadingFragment.newInstance(bindScreenSource)
    }

    /**
     * Only carries the verification step for the caller to act on; all its flags are false.
     */
    class VkidVerificationScreen(
        val step: VkidVerificationStep,
    ) : AuthScreen {
        /**
         * Fails on purpose, so a caller that forgets to handle this screen before creating a
         * fragment gets an error instead of an empty screen.
         */
        override fun createFragment(): Fragment {
            throw IllegalStateException("The fragment opening must be handled separately!")
        }

        override val isReplace: Boolean = false
        override val asRoot: Boolean = false
        override val canBackToScreen: Boolean = false
    }

    /**
     * sid may be null, and isBindFlow defaults to false when omitted; the screen never builds a
     * fragment itself.
     */
    class ExternalFlowScreen(
        val email: String,
        val sid: String?,
        val isBindFlow: Boolean = false,
    ) : AuthScreen {
        override fun createFragment(): Fragment {
            throw IllegalStateException("The fragment opening must be handled separately!")
        }

        override val isReplace: Boolean = false
        override val asRoot: Boolean = false
        override val canBackToScreen: Boolean = false
    }

    class VkidDividingScreen(
        private val vkidDividingArgs: VkidDividingArgs,
        override val isReplace: Boolean,
        override val asRoot: Boolean,
    ) : AuthScreen {

        /**
         * Fixed to true, as in MailDividingScreen.
         */
        override val canBackToScreen: Boolean = true

        override fun createFragment(): Fragment = VkidDividingFragment.newInstance(vkidDividingArgs)
    }

    class BlockAccountScreen(
        private val blockAccountArgs: BlockAccountArgs,
        override val isReplace: Boolean,
        override val asRoot: Boolean,
        override val canBackToScreen: Boolean,
    ) : AuthScreen {

        override fun createFragment(): Fragment = BlockAccountFragment.newInstance(blockAccountArgs)
    }

    /**
     * A data object, so there is one shared instance, and its equals and toString come from the
     * language.
     */
    data object VkidRegistrationScreen : AuthScreen {
        override fun createFragment(): Fragment {
            throw IllegalStateException("The fragment opening must be handled separately!")
        }

        override val isReplace: Boolean = false
        override val asRoot: Boolean = false
        override val canBackToScreen: Boolean = false
    }

    class FragmentProviderScreen(
        private val fragmentProvider: () -> Fragment,
        override val isReplace: Boolean,
        override val asRoot: Boolean,
        override val canBackToScreen: Boolean,
    ) : AuthScreen {

        /**
         * Runs the stored lambda on each call and returns its result as is, so how fresh the
         * fragment is depends on the lambda.
         */
        override fun createFragment(): Fragment {
            return fragmentProvider()
        }
    }

    class WhiteBindPromoScreen(
        private val whiteBindPromoArgs: WhiteBindPromoArgs,
        override val isReplace: Boolean,
        override val asRoot: Boolean,
        override val canBackToScreen: Boolean,
    ) : AuthScreen {
        override fun createFragment(): Fragment = WhiteBindPromoFragment.newInstance(whiteBindPromoArgs)
    }

    class WhiteBindConfirmScreen(
        override val isReplace: Boolean,
        override val asRoot: Boolean,
        override val canBackToScreen: Boolean,
    ) : AuthScreen {
        override fun createFragment(): Fragment = WhiteBindPromoConfirmFragment.create()
    }

    /**
     * Both credentials are private and reach only the fragment factory; all three flags are fixed
     * to false.
     */
    class Disallowed2faScreen(
        private val email: String,
        private val password: String,
    ) : AuthScreen {
        override fun createFragment(): Fragment = Disallowed2FaFragment.newInstance(email, password)

        override val isReplace: Boolean = false

        override val asRoot: Boolean = false

        override val canBackToScreen: Boolean = false
    }
}
