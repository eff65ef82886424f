/*
 * Maps a verification presenter state to a Mobile ID screen type: sign-up to SIGN_UP, all auth
 * variants to AUTH, validation to null.
 */
package verification.mobileid

import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.libverify.mobile.id.MobileIdScreenType

fun toScreenType(info: CheckPresenterInfo): MobileIdScreenType? = when (info) {
    is CheckPresenterInfo.SignUp -> MobileIdScreenType.SIGN_UP
    is CheckPresenterInfo.Auth -> MobileIdScreenType.AUTH
    is CheckPresenterInfo.PasswordLessAuth -> MobileIdScreenType.AUTH
    is CheckPresenterInfo.MethodSelectorAuth -> MobileIdScreenType.AUTH
    is CheckPresenterInfo.Validation -> null
}
