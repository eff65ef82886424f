/*
 * Passes a bind token to the repository and returns its SignupDataResult unchanged, suspending
 * until the fetch finishes.
 */
package signupdata

import ru.pelraro.authorizationsdk.feature.registration.domain.signupdata.SignupDataResult

public class SignupDataFacade(
    private val repository: SignupDataRepository
) {
    public suspend fun getSignupData(bindToken: String): SignupDataResult {
        return repository.fetchSignupData(bindToken)
    }
}
