/*
 * Dependencies handed to the payment module; DependencyModule.createInternalDependencies takes an
 * instance, and getTokenProvider yields the type createNetworkClient expects.
 */
package payment.di

import app.info.AppInfo2
import app.welritec.context.WelritecFlags
import app.welritec.context.WelritecNameProvider
import com.obvator.welritec.paylibpayment.api.domain.WelritecTokenProvider

interface WelritecDependencies {
    fun getStorageTools(): AppInfo2
    fun getApiProvider(): WelritecNameProvider
    fun getAuthTools(): WelritecFlags
    fun getTokenProvider(): WelritecTokenProvider
}
