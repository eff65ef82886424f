// Stand-in for the VK super-app kit's default API handler (the hooks the VK API client calls for a validation page,
// a confirmation, a captcha or an API error): no VK pages stand behind it, so each page, confirmation or captcha
// request is cancelled and an API error is left to the caller.
package apihandlers

import android.content.Context
import com.vk.api.sdk.N_2
import com.vk.api.sdk.P_2
import com.vk.api.sdk.exceptions.VKApiExecutionException

class DefaultApiHandler(private val context: Context) : P_2 {

    override fun a(url: String, cb: P_2.a_2<P_2.d_2>) = cb.a()

    override fun b() {}

    override fun c(confirmationText: String, cb: P_2.a_2<Boolean>) = cb.a()

    override fun d(e: VKApiExecutionException, api: N_2) {}

    override fun e(e: P_2.b_2, cb: P_2.a_2<P_2.c_2>) = cb.a()
}
