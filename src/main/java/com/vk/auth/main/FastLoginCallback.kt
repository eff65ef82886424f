/*
 * Receives the outcome of a fast-login users screen: either the users that were modified or an
 * error.
 */
package com.vk.auth.main

public interface FastLoginCallback {
    public fun onUsersModified(modifiedUsers: List<VkFastLoginModifiedUser>)

    public fun onError(error: Throwable)
}
