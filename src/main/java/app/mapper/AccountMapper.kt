/*
 * Converts account and auth API responses into the app's account models. Each method reads one
 * response and builds one result without keeping state, so the methods can be called in any order.
 */
package app.mapper

import app.account.AccountAnonymousFeature
import app.account.AccountAnonymousToggles
import app.account.ProfileShortInfo
import com.vk.api.generated.account.dto.AccountCheckPasswordResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountGetUserObjectDto
import com.vk.api.generated.auth.dto.AuthInitPasswordCheckResponseDto
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse

class AccountMapper {
    /**
     * Every element of response.a() becomes one AccountAnonymousFeature, in the same order; an
     * empty list gives toggles with no features.
     */
    fun mapToggles(response: AccountGetTogglesResponseDto): AccountAnonymousToggles {
        val requiredFeature = response.a().map { AccountAnonymousFeature(it.name, it.a(), it.b()) }
        return AccountAnonymousToggles(response.b(), requiredFeature)
    }

    fun mapPasswordCheck(response: AccountCheckPasswordResponseDto): AccountCheckPasswordResponse {
        return AccountCheckPasswordResponse(
            AccountCheckPasswordResponse.SecurityLevel.a(response.a().a()),
            response.b()
        )
    }

    fun mapInitPasswordCheck(response: AuthInitPasswordCheckResponseDto): InitPasswordCheckResponse {
        val request = response.b()
        // The second factor is optional: when response.b() is null, secondary stays null and
        // AccessFactor2.a is never called.
        val secondary = request?.let { InitPasswordCheckResponse.AccessFactor2.a(it.a()) }
        return InitPasswordCheckResponse(
            InitPasswordCheckResponse.AccessFactor.a(response.a().a()),
            secondary
        )
    }

    fun mapUserObject(user: AccountGetUserObjectDto): ProfileShortInfo {
        // A missing c() gives uid -1L, and the two trailing positional arguments are always passed
        // as null.
        return ProfileShortInfo(
            uid = user.c() ?: -1L,
            fullName = user.b(),
            photo100 = user.d(),
            firstName = user.e(),
            lastName = user.f(),
            email = user.email,
            null,
            null
        )
    }
}
