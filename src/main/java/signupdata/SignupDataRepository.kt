/*
 * Suspend contract for fetching signup data by bind token; implementations choose the data source.
 */
package signupdata

import ru.pelraro.authorizationsdk.feature.registration.domain.signupdata.SignupDataResult

public interface SignupDataRepository {
    public suspend fun fetchSignupData(bindToken: String): SignupDataResult
}
