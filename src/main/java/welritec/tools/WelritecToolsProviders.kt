/*
 * Exposes the native API, domain config and purchase repository from injected dagger Lazy
 * components, resolving each component only when a property is first read.
 */
package welritec.tools

import productsdomain.DomainConfig
import app.purchase.PurchaseRepository
import app.component.AppComponents
import welritec.nativetools.NativeTools
import dagger.Lazy
import welritec.nativeapi.NativeToolsApi
import features.FeatureProvider
import app.provider2.ConfigDependencies

class WelritecToolsProviders(
        private val welritecLoggingToolsProvider: Lazy<ConfigDependencies>,
        private val welritecPaymentToolsProvider: Lazy<FeatureProvider>,
        private val welritecDomainToolsProvider: Lazy<AppComponents>,
        private val welritecNativeToolsProvider: Lazy<NativeTools>
    ) {

        /**
         * Each read calls get(); dagger's Lazy builds the component on the first call and returns
         * that same instance afterwards.
         */
        val nativeComponent: NativeToolsApi
            get() = welritecNativeToolsProvider.get().nativeToolsApi

        val domainConfig: DomainConfig
            get() = welritecDomainToolsProvider.get().domainConfig

        /**
         * Both domain properties read from the one domain Lazy, so they share a single
         * AppComponents instance.
         */
        val domainOptions: PurchaseRepository
            get() = welritecDomainToolsProvider.get().purchaseRepository


}
