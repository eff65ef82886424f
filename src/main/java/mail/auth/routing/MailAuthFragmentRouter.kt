/*
 * Turns auth-flow navigation requests into screen events for a listener instead of performing
 * fragment transactions itself. Fragment screens are wrapped in AuthScreen.FragmentProviderScreen
 * and passed to onActivityRoutingEvent. The start-screen request goes out as a RootState result
 * through onInternalFragmentResult. The avatar picker is started directly as an activity, and the
 * mail password fragment comes from a lazily resolved MailFragmentFactory.
 */
package mail.auth.routing

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.root.RootState
import auth.callback2.AuthEventListener
import auth.callback2.AuthResultListener
import auth.screens.AuthScreen
import com.vk.auth.BaseAuthRouter
import com.vk.auth.TopBarStyle
import com.vk.auth.avatarpicker.AuthAvatarPickerActivity
import com.vk.auth.smartflow.mail.MailFragmentFactory
import com.vk.auth.smartflow.mail.password.MailPasswordData
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountArgs
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountFragment

/**
 * The lazy factory is read only inside createPasswordFragment, so it is resolved no earlier than
 * the first time a password screen's fragment provider runs.
 */
class MailAuthFragmentRouter(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    fragmentContainerId: Int,
    private val mailSmartflowRouterLazy: Lazy<MailFragmentFactory>,
    private val onActivityRoutingEvent: AuthEventListener,
    private val onInternalFragmentResult: AuthResultListener,
) : BaseAuthRouter(activity, fragmentManager, fragmentContainerId) {

    override fun openFragment(
        fragment: Fragment,
        key: String,
        args: Bundle?,
        makeAsRoot: Boolean,
        addToContainer: Boolean,
        keepLastActivity: Boolean,
        isFullscreen: Boolean
    ) {
        // Arguments are set before wrapping, so the instance returned by the provider carries
        // them; a null args replaces any arguments already set with null.
        fragment.arguments = args
        // Keys listed in TopBarStyle.nonReplaceableKeys() give isReplace = false, which in
        // RouteDispatcher.dispatch avoids the back-stack reset; canBackToScreen is always false
        // here.
        val routingEvent = AuthScreen.FragmentProviderScreen(
            fragmentProvider = { fragment },
            canBackToScreen = false,
            asRoot = makeAsRoot,
            isReplace = key !in TopBarStyle.nonReplaceableKeys()
        )
        onActivityRoutingEvent.onEvent(routingEvent)
    }

    override fun openStartScreen(
        isRoot: Boolean,
        showBackButton: Boolean,
        from: String?
    ) {
        // Sends no screen event; only the isRoot flag is forwarded, wrapped in a RootState result.
        onInternalFragmentResult.onResult(RootState.RootStateImpl(isRoot))
    }

    override fun openMailPassword(mailPasswordData: MailPasswordData) {
        // The fragment is built inside the provider, not here, so the factory call waits until the
        // provider is invoked; the screen is pushed as neither root nor replacement.
        onActivityRoutingEvent.onEvent(
            AuthScreen.FragmentProviderScreen(
                fragmentProvider = { createPasswordFragment(this, mailPasswordData) },
                canBackToScreen = false,
                asRoot = false,
                isReplace = false
            )
        )
    }

    override fun openBlockedAccount(
        email: String,
        isRoot: Boolean
    ) {
        // Unlike the password screen, this fragment is created eagerly and the provider returns
        // that single instance; isReplace is always true here.
        val fragment = BlockAccountFragment.newInstance(BlockAccountArgs(email))
        onActivityRoutingEvent.onEvent(
            AuthScreen.FragmentProviderScreen(
                fragmentProvider = { fragment },
                canBackToScreen = false,
                asRoot = isRoot,
                isReplace = true
            )
        )
    }

    override fun openAvatarPicker(
        fragment: Fragment,
        requestCode: Int,
        enableDelete: Boolean
    ) {
        // Starts an activity for result from the given fragment and bypasses both listeners.
        AuthAvatarPickerActivity.startForResult(fragment, requestCode, enableDelete)
    }

    private companion object {

        /**
         * Reads the router's private lazy factory, which the companion may access because it is
         * nested in the class.
         */
        private fun createPasswordFragment(router: MailAuthFragmentRouter, data: MailPasswordData): Fragment {
            return router.mailSmartflowRouterLazy.value.createFragment(data)
        }
    }
}
