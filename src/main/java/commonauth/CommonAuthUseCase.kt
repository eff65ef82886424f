package commonauth

import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository

/**
 * Authorization through the common auth endpoints; the work is done by [repository].
 */
class CommonAuthUseCase(
    private val repository: CommonAuthorizationRepository,
)
