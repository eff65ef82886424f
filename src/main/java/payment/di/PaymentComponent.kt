/*
 * Declares the payment feature component, which is built through a builder fed with four
 * dependency sets.
 */
package payment.di

import platformtools.ContextHolder
import app.locator.ServiceLocator
import app.provider2.ConfigDependencies
import features.FeatureProvider

internal interface PaymentComponent: FeatureProvider {
    companion object Factory {
        /**
         * Each of the four dependency sets goes to the builder before build() is called, and the
         * object the NetworkResultHandler builder produces is returned as the PaymentComponent.
         */
        fun create(
            welritecPaymentDependencies: WelritecDependencies,
            welritecNetworkTools: ServiceLocator,
            welritecLoggingTools: ConfigDependencies,
            welritecPlatformTools: ContextHolder
        ): PaymentComponent {

            return NetworkResultHandler.builder()
                .welritecNetworkTools(welritecNetworkTools)
                .welritecLoggingTools(welritecLoggingTools)
                .welritecPaymentDependencies(welritecPaymentDependencies)
                .welritecPlatformTools(welritecPlatformTools)
                .build()
        }
    }
}
