package com.vk.auth.changepassword

/** How the change of the account password ended. */
sealed class ChangePasswordResult {

    object Success : ChangePasswordResult()

    sealed class Failure : ChangePasswordResult() {
        /** There is no signed-in account whose password could be changed. */
        object NotLoggedIn : Failure()
    }
}
