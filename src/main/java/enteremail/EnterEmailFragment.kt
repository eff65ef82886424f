/*
 * Hosts the email-entry binding screen as Compose UI inside a fragment. onCreateView returns a
 * ComposeView whose content nests a themed wrapper, a Material3 Scaffold and EnterEmailRoute, and
 * the route gets the padding the Scaffold supplies. The view model is built lazily, on its first
 * read during composition. createViewModel then gathers its collaborators from the shared modules,
 * the shared dependencies and the hosting activity, so the fragment must be attached by then. The
 * instance lives in the fragment's ViewModelStore, so later reads reuse it, including from a
 * fragment recreated after a configuration change.
 */
package enteremail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mail.auth.bind.BindFlowResultMapper
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.core.compose.theme.ThemeScaffold
import com.vk.core.extensions.loadDrawable
import com.vk.mail.auth.impl.feature.entermail.ui.EnterEmailBindViewModel
import com.vk.mail.auth.impl.feature.entermail.ui.EnterEmailRoute
import com.vk.mail.auth.impl.uikit.compose.statusbar.SystemBarsColorHelper
import com.vk.registration.funnels.ScreenProvider
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.bridges.SuperappBridges
import app.config5.CoroutineConfig
import enteremailconfig.EnterEmailConfig
import icons.IconResources
import app.mail.auth2.MailProviderAccess
import mailflow.getSharedDependencies
import mailflow.getSharedModules
import app.resources2.AppStringProvider
import silenttoken.GetSilentTokenUseCase

internal class EnterEmailFragment : Fragment(), ScreenProvider, MailProviderAccess {

    /**
     * The delegate runs ViewModelLazyInitializer at most once per fragment instance.
     * createViewModel itself runs only when the store holds no EnterEmailBindViewModel yet, so a
     * fragment rebuilt after a configuration change gets the existing instance.
     */
    private val viewModel by lazy(ViewModelLazyInitializer(this) {
        createViewModel()
    })

    /**
     * Reports SILENT_AUTH_MAIL to ScreenProvider callers whatever state the screen is in.
     */
    override fun getScreen(): EventScreen {
        return EventScreen.SILENT_AUTH_MAIL
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner, here the
            // fragment's view lifecycle. The composition is released when that view is destroyed,
            // not merely when it leaves the window.
            setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                RenderScaffold()
            }
        }
    }

    @Composable
    private fun RenderScaffold() {
        // Uses the theme that the superapp UI bridge reports when this composes.
        ThemeScaffold(SuperappBridges.superappUi.currentTheme()) {
            RenderContent()
        }
    }

    @Composable
    private fun RenderContent() {
        Scaffold { innerPadding ->
            RenderPaddedContent(innerPadding)
        }
    }

    @Composable
    private fun RenderPaddedContent(paddingValues: PaddingValues) {
        // Passing the Scaffold's inner padding as a modifier keeps the route's content out of the
        // space the Scaffold reserves.
        EnterEmailRoute(
            viewModel = viewModel,
            modifier = Modifier.padding(paddingValues)
        )
    }

    /**
     * Needs an attached fragment, since requireActivity and requireContext throw otherwise. It is
     * only reached from the lazy delegate during composition, when the view already exists.
     */
    private fun createViewModel(): EnterEmailBindViewModel {
        val accountsRepository = getSharedModules().mailModule().accountsRepository()
        val mailAuthFlavor = getSharedModules().authConfig().flavorConfig().flavorProvider().flavor()
        // Client logo if one is configured, else the default drawable, else a transparent one
        val logo = AuthConfigHolder.clientInfo()?.logo()
            ?: context?.loadDrawable(IconResources.defaultLogo)
            ?: ColorDrawable(0)
        // Only the login section of the activity's mail auth config reaches the screen, as its
        // uiInfo.
        val mailConfig = getMailAuthConfig(requireActivity()).login
        // The result mapper and its string provider get the application context rather than the
        // fragment's. The view model that ends up holding them can outlive this fragment and its
        // activity. The accounts repository fetched above is used only by the silent token use
        // case.
        return EnterEmailBindViewModel(
            mailAuthFlavor = mailAuthFlavor,
            config = EnterEmailConfig(
                enteredEmail = "",
                ignoreLocalStorageVerification = false,
                uiInfo = mailConfig,
                logo = logo
            ),
            coroutineConfig = CoroutineConfig(
                highDispatcher = getSharedDependencies().dispatchers().default,
                ioDispatcher = getSharedDependencies().dispatchers().io(),
                logger = getSharedDependencies().logger(),
                stringProvider = getSharedDependencies().stringProvider()
            ),
            statusBarsColorHelper = SystemBarsColorHelper(),
            accountsActionCoordinator = getMailAuthRouter(requireActivity()),
            mailActionListener = getSharedDependencies().analytics.mailAnalytics().actionListener(),
            validateAccountUseCase = getSharedModules().validationModule().validateAccountUseCaseFactory().create(
                BindFlowResultMapper(
                    context = requireContext().applicationContext,
                    stringProvider = AppStringProvider(requireContext().applicationContext),
                    errorUtils = ErrorMessageMapper,
                    analytics = getSharedDependencies().analytics.validationAnalytics()
                )
            ),
            logger = getSharedDependencies().analytics.eventLogger(),
            getSilentTokenUseCase = GetSilentTokenUseCase(
                accountsRepository = accountsRepository
            )
        )
    }

    // Obtains the view model from the fragment's store, creating it with the initializer on first access
    private class ViewModelLazyInitializer(
        private val fragment: Fragment,
        private val initializer: () -> EnterEmailBindViewModel,
    ) : () -> EnterEmailBindViewModel {

        override operator fun invoke(): EnterEmailBindViewModel {
            // The factory ignores modelClass and returns whatever the initializer builds. get keys
            // the store by EnterEmailBindViewModel, so the factory, and with it createViewModel,
            // is consulted only when the store has no instance yet.
            return ViewModelProvider(
                store = fragment.viewModelStore,
                factory = object : ViewModelProvider.Factory {
                    // The unchecked cast holds because EnterEmailBindViewModel is the only class
                    // ever requested through this provider.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return initializer() as T
                    }
                }
            ).get(EnterEmailBindViewModel::class)
        }
    }

    companion object {

        /**
         * Takes no arguments, because everything the screen needs is fetched when the view model
         * is first created.
         */
        fun create(): Fragment {
            return EnterEmailFragment()
        }
    }
}
