/*
 * Holds the composable content lambdas that route objects render. The registration and
 * parent-selection lambdas follow the same steps: get a view model provider from the SDK
 * component, store the value of b() under "PARAMS" in the handle returned by j(), build the view
 * model with a factory made from that handle and provider, then pass the view model and the result
 * callback to the screen's route composable.
 */
package navigation4

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.E_2
import ru.pelraro.authorizationsdk.di.AuthSdkComponent
import ru.pelraro.authorizationsdk.di.viewmodel.SavedStateViewModelHelper
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.RegistrationRoute
import ru.pelraro.id.presentation.registration.RegistrationViewModel
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionRoute
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionViewModel

object RegNavGraphSingletons {
    val registrationScreen: (@Composable E_2.(onResult: (String, Bundle) -> Unit, sdkComponent: AuthSdkComponent
    ) -> Unit) = { onResult, sdkComponent ->
        val provider = sdkComponent.registrationViewModelFactory()
        // Аргументы навигации передаются во ViewModel через SavedStateHandle
        val handle = this.j()
        handle.j("PARAMS", this.b())
        val viewModel = viewModel(
            RegistrationViewModel::class.java,
            factory = SavedStateViewModelHelper.createFactory(handle, provider),
        )

        RegistrationRoute(
            onResult = onResult,
            viewModel = viewModel,
        )
    }

    /**
     * Same sequence as registrationScreen, but with the parent-selection provider, view model and
     * route.
     */
    val parentSelectionScreen: (@Composable E_2.(onResult: (String, Bundle) -> Unit, sdkComponent: AuthSdkComponent
    ) -> Unit) = { onResult, sdkComponent ->
        val provider = sdkComponent.parentSelectionViewModelFactory()
        val handle = this.j()
        handle.j("PARAMS", this.b())
        val viewModel = viewModel(
            ParentSelectionViewModel::class.java,
            factory = SavedStateViewModelHelper.createFactory(handle, provider),
        )

        ParentSelectionRoute(
            onResult = onResult,
            viewModel = viewModel,
        )
    }

    /**
     * Used by the Start route. It ignores both arguments and renders nothing.
     */
    val placeholderScreen: (@Composable E_2.(onResult: (String, Bundle) -> Unit, sdkComponent: AuthSdkComponent
    ) -> Unit) = { _, _ ->

    }
}
