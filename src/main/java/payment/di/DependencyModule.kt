/*
 * Factory functions that wire the payment module's internals from the dependencies passed in.
 * createInternalApi needs a ready InternalSdkDependenciesProvider, such as the one
 * createInternalDependencies returns, because it calls provide() and then getComponent() on it
 * before wrapping the result in InternalApiImpl.
 */
package payment.di

import app.logging2.LoggerProvider
import app.serialization2.AppStringFormat
import com.obvator.welritec.paylibpayment.api.domain.WelritecTokenProvider
import com.obvator.welritec.paylibpayment.impl.domain.network.data.n_2

internal object DependencyModule {


    fun createInternalDependencies(welritecPaymentDependencies: WelritecDependencies): InternalSdkDependenciesProvider {
        return com.obvator.welritec.paylibpayment.impl.dependencies.b_2(welritecPaymentDependencies)
    }

    fun createInternalApi(
       internalDependenciesProvider: InternalSdkDependenciesProvider
    ): InternalApi {
        return InternalApiImpl(
            internalDependenciesProvider.provide().getComponent()
        )
    }


    fun createJsonConverter(): AppStringFormat {
        return com.obvator.welritec.paylibpayment.impl.domain.network.json.b_2()
    }


    /**
     * Passes the token provider and the logger factory straight into the client's constructor, in
     * that order.
     */
    fun createNetworkClient(
        tokenProvider: WelritecTokenProvider,
        loggerFactory: LoggerProvider
    ): n_2 {
        return n_2(tokenProvider, loggerFactory)
    }
}
