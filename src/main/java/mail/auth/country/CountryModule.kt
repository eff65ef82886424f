/*
 * Provides a country-loading use case and a country-selection handler within a service scope. Each
 * is built lazily on first read of its property: the delegate asks the inherited registry to
 * resolve the type, passing a factory that constructs it from the auth model or the country bus.
 * The getters hand the delegates metadata from delegatedProperties, index 0 for the use case and
 * index 1 for the handler, so the array order must match the getters.
 */
package mail.auth.country

import app.math.reflectProperty
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.AuthModel
import com.vk.mail.auth.impl.feature.selectcountry.CountrySelectionHandler
import com.vk.mail.auth.impl.feature.selectcountry.domain.LoadCountriesUseCase
import com.vk.rx.RxBus
import app.lazy.CachingLazy as LazyDelegate
import app.di.ServiceScope
import app.di.SingletonHolder

class CountryModule(
    singletonHolder: SingletonHolder,
    authModel: AuthModel,
    countryBus: RxBus<Country>
) : ServiceScope(singletonHolder) {

    companion object {
        // Property metadata handed to the lazy delegates' getValue
        private val delegatedProperties = arrayOf(
            reflectProperty(CountryModule::class.java, "loadCountriesUseCase", "getLoadCountriesUseCase()Lcom/vk/mail/auth/impl/feature/selectcountry/domain/LoadCountriesUseCase;", 0),
            reflectProperty(CountryModule::class.java, "countrySelectionHandler", "getCountrySelectionHandler()Lcom/vk/mail/auth/impl/feature/selectcountry/CountrySelectionHandler;", 0)
        )

        private fun createCountrySelectionHandler(countryBus: RxBus<Country>): CountrySelectionHandler {
            return CountrySelectionHandler(countryBus)
        }

        private fun createLoadCountriesUseCase(authModel: AuthModel): LoadCountriesUseCase {
            return LoadCountriesUseCase(authModel)
        }
    }

    /**
     * authModel is a constructor parameter, not a property; the lambda can capture it only because
     * property initializers run during construction.
     */
    private val loadCountriesUseCaseDelegate: LazyDelegate<LoadCountriesUseCase> = LazyDelegate {
        registry.resolve(LoadCountriesUseCase::class, { createLoadCountriesUseCase(authModel) })
    }

    private val countrySelectionHandlerDelegate: LazyDelegate<CountrySelectionHandler> = LazyDelegate {
        // The registry receives the class as key and a creation lambda that captures countryBus.
        registry.resolve(CountrySelectionHandler::class, { createCountrySelectionHandler(countryBus) })
    }

    val countrySelectionHandler: CountrySelectionHandler
        get() = countrySelectionHandlerDelegate.getValue(this, delegatedProperties[1])

    val loadCountriesUseCase: LoadCountriesUseCase
        get() = loadCountriesUseCaseDelegate.getValue(this, delegatedProperties[0])
}
