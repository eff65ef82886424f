/*
 * Pairs the inner push registration result with the host app's info.
 */
package push.register

import com.vk.push.common.AppInfo
import com.vk.push.core.push.RegisterForPushesResult

data class RegisterResult(
    val innerResult: RegisterForPushesResult,
    val host: AppInfo,
)
