/*
 * Connects a VkAuthPhoneView to a SelectCountryViewModel kept in the fragment's ViewModelStore.
 * bind turns off the country picker and can show the predicted country at once. It then starts
 * loading the list and launches two collectors tied to the lifecycle. One collector turns load
 * states into picker enablement or an error callback. The other pushes each selected country to
 * the view, the callback and analytics.
 */
package com.vk.mail.auth.impl.feature.selectcountry

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.enterphone.choosecountry.l_2
import com.vk.auth.ui.VkAuthPhoneView
import app.mail.flow.sharedDependencies
import app.mail.flow.sharedModules
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.SelectCountryState

class SelectCountryDelegate(
    private val fragment: Fragment,
    private val callback: Callback,
) {
    /**
     * The provider looks the model up in the fragment's store, so the same instance survives
     * configuration changes and the factory runs only when none is stored yet.
     */
    internal val viewModel by lazy {
        ViewModelProvider(
            fragment.viewModelStore,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return createViewModel() as T
                }
            }
        )[SelectCountryViewModel::class]
    }

    fun bind(phoneView: VkAuthPhoneView, predictCountry: Boolean) {
        // The picker stays off until a Loaded state arrives, so the user cannot open an empty
        // chooser.
        phoneView.setChooseCountryEnable(false)
        if (predictCountry) {
            val country = viewModel.predictedCountry
            phoneView.selectCountry(country)
            callback.onCountrySelected(country)
        }
        viewModel.preloadCountries()
        phoneView.setChooseCountryClickListener(::onChooseCountryClick)
        observeState(phoneView)
        observeSelectedCountry(phoneView)
    }

    private fun observeState(phoneView: VkAuthPhoneView) {
        fragment.lifecycleScope.launch {
            // Collection starts when the lifecycle reaches CREATED, is cancelled when it falls
            // below that, and restarts if it reaches CREATED again.
            fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collectLatest { state -> bindState(state, phoneView) }
            }
        }
    }

    private fun observeSelectedCountry(phoneView: VkAuthPhoneView) {
        fragment.lifecycleScope.launch {
            fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each country coming from the selection flow updates the view, notifies the
                // callback and logs its id, in that order.
                viewModel.selectedCountry.collectLatest { country ->
                    phoneView.selectCountry(country)
                    callback.onCountrySelected(country)
                    viewModel.analytics.a(country.id.toString())
                }
            }
        }
    }

    /**
     * Picker enablement depends on the list size. For example, a Loaded state with one country
     * keeps it off, because there is nothing to choose, while two or more countries turn it on. A
     * Failed state turns it off and passes the error to the callback.
     */
    internal fun bindState(state: SelectCountryState, phoneView: VkAuthPhoneView) {
        when (state) {
            is SelectCountryState.Loaded -> phoneView.setChooseCountryEnable(state.countries.size > 1)
            is SelectCountryState.Failed -> {
                phoneView.setChooseCountryEnable(false)
                callback.onError(state.throwable)
            }
        }
    }

    private fun onChooseCountryClick() {
        viewModel.analytics.b()
        l_2.i.a().show(
            fragment.requireActivity().supportFragmentManager,
            "MailAuthFlowChooseCountry"
        )
    }

    /**
     * Only the lazy factory above calls this. Every dependency comes from the fragment's shared
     * modules and dependencies.
     */
    private fun createViewModel(): SelectCountryViewModel {
        return SelectCountryViewModel(
            loadCountries = fragment.sharedModules().mailAuth().loadCountriesUseCase(),
            authModel = fragment.sharedDependencies().authModel(),
            analytics = fragment.sharedDependencies().analytics.b().g(),
            countrySelectionHandler = fragment.sharedModules().mailAuth().countrySelectionHandler(),
            ioDispatcher = fragment.sharedDependencies().dispatchers().io(),
        )
    }

    interface Callback {
        fun onCountrySelected(country: Country)
        fun onError(throwable: Throwable)
    }

    companion object
}
