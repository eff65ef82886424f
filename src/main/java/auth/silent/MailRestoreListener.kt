/*
 * A callback that receives VkMailRestore.MailRestoreParams through its one onRestoreResult method.
 */
package auth.silent

import com.vk.emailforwarding.VkMailRestore

interface MailRestoreListener {
    fun onRestoreResult(params: VkMailRestore.MailRestoreParams)
}
