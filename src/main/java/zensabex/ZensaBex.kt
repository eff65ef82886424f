package zensabex

import network3.ApiResult
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.InteractorResult
import ru.pelraro.util.log.InternalLogger

/**
 * Turns a failed sign-in request into the flow's failure: the server's answer (or the network
 * error's message) as a server error.
 */
class ZensaBex(
    private val analyticsSdk: AnalyticsSdk,
    private val resources: Resources,
    private val logger: InternalLogger,
) {

    fun handleFailure(
        login: String,
        password: String,
        failure: ApiResult.Failure,
        authFlowType: String,
    ): InteractorResult.Failure = when (failure) {
        is ApiResult.Failure.ApiError -> InteractorResult.Failure.LoginFailure.ServerError2(failure.body.orEmpty())
        is ApiResult.Failure.NetworkError -> InteractorResult.Failure.LoginFailure.ServerError2(failure.error.message.orEmpty())
        is ApiResult.Failure.UnknownError -> InteractorResult.Failure.LoginFailure.ServerError2(failure.error?.message.orEmpty())
    }
}
