/*
 * Wires the mail silent-token authentication path. Constructor arguments are captured by lazy
 * delegates, and each delegate resolves its implementation through the inherited registry, keyed
 * by the implementation class. Only the suspend block-status wrapper is built while the component
 * is constructed. The other repositories are created when authBySilentTokenUseCase is first read,
 * because its factory reads each of them from this component and passes them on with the JalsaVel
 * callbacks.
 */
package app.mail.di

import android.content.Context
import app.mail.auth.SuspendUserBlockStatusRepositoryImpl
import app.mail.blockstatus.MailUserBlockStatusRepository
import app.resources2.StringProvider
import auth.callback.FinishAuthRepository
import auth.callback.LibverifySessionRepository
import auth.callback.SilentTokenAuthRepository
import auth.callback.SilentTokenExchangeRepository
import auth.silent3.JalsaVelCallbacks
import com.vk.auth.AuthHelper
import com.vk.auth.main.JalsaVelProvider
import com.vk.mail.auth.contract.config.MailAuthConfigSdkInternal
import com.vk.mail.auth.impl.core.data.auth.FinishAuthRepositoryImpl
import com.vk.mail.auth.impl.core.data.auth.LibverifySessionRepositoryImpl
import com.vk.mail.auth.impl.core.data.auth.SilentTokenAuthRepositoryImpl
import com.vk.mail.auth.impl.core.domain.auth.AuthBySilentTokenUseCase
import com.vk.mail.auth.impl.core.domain.auth.AuthBySilentTokenUseCaseImpl
import com.vk.mail.auth.impl.di.userblockstatus.data.MailUserBlockStatusRepositoryImpl
import com.vk.superapp.api.contract.AuthApi
import com.vk.superapp.api.contract.r3_2
import app.lazy.CachingLazy as LazyDelegate
import app.di.ServiceScope
import app.di.SingletonHolder

/**
 * Apart from config, the constructor parameters are not stored as fields. The initializer lambdas
 * below capture them and use them only when those lambdas run.
 */
internal class MailAuthComponent2(
  singletonHolder: SingletonHolder,
  appContext: Context,
  val config: MailAuthConfigSdkInternal,
  authHelper: AuthHelper,
  rxVkAuthApi: AuthApi,
  rxVkidMailApi: r3_2,
  silentTokenExchanger: JalsaVelProvider,
  libverifySessionDelegate: com.vk.auth.main.verify.VerificationHandler,
  authorizationAnalytics: com.vk.superapp.analytics.mail.a_2,
  resources: StringProvider,
  jalsaVelLib: JalsaVelCallbacks,
) : ServiceScope(singletonHolder) {

    /**
     * This must stay declared above suspendUserBlockStatusRepository. Properties initialize in
     * declaration order, so the eager wrapper below would otherwise read this property before its
     * delegate exists.
     */
    private val userBlockStatusRepository: MailUserBlockStatusRepository by LazyDelegate {
        registry.resolve(MailUserBlockStatusRepositoryImpl::class) {
            createUserBlockStatusRepository(rxVkidMailApi)
        }
    }

    // The block status repository is resolved right away while the component is created.
    val suspendUserBlockStatusRepository: SuspendUserBlockStatusRepositoryImpl =
        SuspendUserBlockStatusRepositoryImpl(userBlockStatusRepository)

    /**
     * Reading this resolves, in argument order, the silent-token auth, token exchange, finish-auth
     * and libverify repositories. The block-status wrapper already exists at that point.
     */
    val authBySilentTokenUseCase: AuthBySilentTokenUseCase
            by LazyDelegate {
                registry.resolve(AuthBySilentTokenUseCaseImpl::class) {
                    // Here this is the component itself, since the factory parameter is typed
                    // MailAuthComponent2. The factory reads the private repositories from it.
                    createAuthBySilentTokenUseCase(this, jalsaVelLib)
                }
            }

    /**
     * Built from the application context and AuthHelper; consumed only by the silent-token use
     * case.
     */
    private val finishAuthRepository: FinishAuthRepository
            by LazyDelegate {
                registry.resolve(FinishAuthRepositoryImpl::class) {
                    createFinishAuthRepository(appContext, authHelper)
                }
            }

    private val silentTokenExchangeRepository: SilentTokenExchangeRepository
            by LazyDelegate {
                // Registered under the concrete class a_2, while the property exposes it as
                // SilentTokenExchangeRepository.
                registry.resolve(com.vk.mail.auth.impl.core.data.auth.a_2::class) {
                    createSilentTokenExchangeRepository(silentTokenExchanger, authorizationAnalytics, resources)
                }
            }

    /**
     * Wraps the Rx auth API for the silent-token auth step of the use case.
     */
    private val silentTokenAuthRepository: SilentTokenAuthRepository
            by LazyDelegate {
                registry.resolve(SilentTokenAuthRepositoryImpl::class) {
                    createSilentTokenAuthRepository(rxVkAuthApi)


                }
            }

    /**
     * Wraps the verification handler and is consumed only by the silent-token use case.
     */
    private val libverifySessionRepository: LibverifySessionRepository
            by LazyDelegate {
                registry.resolve(LibverifySessionRepositoryImpl::class) {
                    createLibverifySessionRepository(libverifySessionDelegate)
                }
            }

    private fun createFinishAuthRepository(
        appContext: Context,
        authHelper: AuthHelper,
    ): FinishAuthRepositoryImpl = FinishAuthRepositoryImpl(appContext, authHelper)

    private fun createLibverifySessionRepository(
        libverifySessionDelegate: com.vk.auth.main.verify.VerificationHandler,
    ): LibverifySessionRepositoryImpl = LibverifySessionRepositoryImpl(libverifySessionDelegate)

    private fun createSilentTokenAuthRepository(
        rxVkAuthApi: AuthApi,
    ): SilentTokenAuthRepositoryImpl = SilentTokenAuthRepositoryImpl(rxVkAuthApi)

    private fun createSilentTokenExchangeRepository(
        silentTokenExchanger: JalsaVelProvider,
        authorizationAnalytics: com.vk.superapp.analytics.mail.a_2,
        resources: StringProvider,
    ): com.vk.mail.auth.impl.core.data.auth.a_2 =
        com.vk.mail.auth.impl.core.data.auth.a_2(silentTokenExchanger, authorizationAnalytics, resources)

    /**
     * Takes the component rather than the repositories themselves, so each lazy repository is
     * resolved only once this factory runs.
     */
    private fun createAuthBySilentTokenUseCase(
        mailAuthComponent: MailAuthComponent2,
        jalsaVelLib: JalsaVelCallbacks,
    ): AuthBySilentTokenUseCaseImpl = AuthBySilentTokenUseCaseImpl(
        mailAuthComponent.suspendUserBlockStatusRepository,
        mailAuthComponent.silentTokenAuthRepository,
        mailAuthComponent.silentTokenExchangeRepository,
        mailAuthComponent.finishAuthRepository,
        mailAuthComponent.libverifySessionRepository,
        jalsaVelLib
    )

    /**
     * Called only from the userBlockStatusRepository delegate, which runs during construction
     * through the eager wrapper.
     */
    private fun createUserBlockStatusRepository(rxVkidMailApi: r3_2): MailUserBlockStatusRepositoryImpl =
        MailUserBlockStatusRepositoryImpl(rxVkidMailApi)
}
