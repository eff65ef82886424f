/*
 * Handles a VKApiExecutionException by rethrowing it unless every check passes, then passes a
 * copied token to VkClientAuthLib and to the API manager.
 */
package app.vkapi

import android.content.Context
import com.vk.api.sdk.G_2
import com.vk.api.sdk.N_2
import com.vk.api.sdk.U_2
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.utils.t_2
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.d2_2
import com.vk.superapp.bridges.u_2
import com.vk.superapp.bridges.w_2

internal class VkValidationErrorHandler(
    context: Context
) : U_2(context) {

    override fun d(ex: VKApiExecutionException, apiManager: N_2) {
        // Any failed precondition rethrows the original exception, so the caller still sees the
        // failure.
        if (!longtask.K()) throw ex
        val validationSid = ex.r()
        if (validationSid.isEmpty()) throw ex

        // When the exception carries no sid, one is derived from the API manager.
        val sid = ex.a() ?: t_2.a(apiManager.r().r().value)

        val partialTokenBean = d2_2.a.g(g(), sid, validationSid)

        if (partialTokenBean != null && w_2.d().b()) {
            val userId = u_2.a_2.b(w_2.d(), null, 1, null).c()

            // Copy of the extended token data with only the user id replaced
            VkClientAuthLib.a.N2(G_2.b(partialTokenBean.a(), null, null, 0, 0L, userId, null, 47, null))

            // A second identical copy is built and handed over as a one-element list.
            apiManager.x(listOf(G_2.b(partialTokenBean.a(), null, null, 0, 0L, userId, null, 47, null)))

        } else {
            throw ex
        }
    }
}
