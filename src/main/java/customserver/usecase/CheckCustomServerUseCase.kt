/*
 * Thin suspend wrapper: checkCustomServer hands the params unchanged to the repository and returns
 * its ServerParamsState.
 */
package customserver.usecase

import app.serverparams.ServerParamsState
import ru.pelraro.authorizationsdk.feature.customserver.data.CustomServerRepository

class CheckCustomServerUseCase(private val repository: CustomServerRepository) {

    suspend fun checkCustomServer(customServerParams: CustomServerParams): ServerParamsState {
        return repository.checkCustomServer(customServerParams)
    }
}
