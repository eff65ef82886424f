/*
 * Extends the default client so getInfo either delegates to the parent or, when setUseVkAccount
 * has enabled it, returns info fetched from an account. The companion state is shared by all
 * instances: updateAccount fetches the info and then releases a latch that getInfo waits on, up to
 * its timeout.
 */
package app.vkauth

import android.content.Context
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.DefaultJalsaVelClient
import jalsavel.JalsaVelAccount
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import ru.pelraro.social_auth.utils.LoginByApi

/**
 * Поставщик JalsaVelInfo, который при включённом флаге берёт данные из переданного аккаунта VK
 */
class JalsaVelProvider(context: Context) : DefaultJalsaVelClient(context) {

    override fun getInfo(timeout: Long): List<JalsaVelInfo> {
        return if (useVkAccount) {
            // The await result is ignored, so on timeout the current jalsaVelInfo is used, and a
            // null value gives an empty list.
            accountLatch.await(timeout, TimeUnit.MILLISECONDS)
            listOfNotNull(jalsaVelInfo)
        } else {
            super.getInfo(timeout)
        }
    }

    companion object {

        @Volatile
        private var jalsaVelInfo: JalsaVelInfo? = null

        @Volatile
        private var useVkAccount = false

        private var accountLatch: CountDownLatch = CountDownLatch(1)

        /**
         * Runs the block up to retriesCount + 1 times, three by default, stopping at the first
         * success and swallowing failures.
         */
        private fun retryRequest(retriesCount: Int = 2, requestBlock: () -> Unit) {
            repeat(retriesCount + 1) {
                if (runCatching(requestBlock).isSuccess) return
            }
        }

        private fun loginWithAccount(account: JalsaVelAccount) {
            jalsaVelInfo = LoginByApi().fetchJalsaVelInfo(account = account)
        }

        fun setUseVkAccount(boolean: Boolean) {
            useVkAccount = boolean
        }

        fun updateAccount(vkAccount: JalsaVelAccount?) {
            // A released latch is replaced, so later getInfo calls block again while the new
            // account is fetched.
            if (accountLatch.count == 0L) {
                accountLatch = CountDownLatch(1)
            }
            if (vkAccount == null) {
                jalsaVelInfo = null
            } else {
                jalsaVelInfo = null
                retryRequest {
                    loginWithAccount(account = vkAccount)
                }
            }
            accountLatch.countDown()
        }
    }
}
