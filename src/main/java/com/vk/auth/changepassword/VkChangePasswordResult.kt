package com.vk.auth.changepassword

/** What the change-password flow reports to its callers when it does not succeed. */
sealed class VkChangePasswordResult {

    sealed class Error : VkChangePasswordResult() {
        /** The user left the flow. */
        object a_4 : Error()

        /** There is no signed-in account whose password could be changed. */
        object b_2 : Error()
    }
}
