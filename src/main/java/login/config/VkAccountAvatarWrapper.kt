/*
 * Pairs an AccountAvatar with a uuid string in one value.
 */
package login.config

import app.auth.model.AccountAvatar

data class VkAccountAvatarWrapper(val uuid: String, val avatar: AccountAvatar)
