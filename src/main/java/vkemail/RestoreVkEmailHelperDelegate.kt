package vkemail

import navigation2.ErrorRouter

/** Routes the VK e-mail restore failures (a failure page shown in a web view). */
interface RestoreVkEmailHelperDelegate : ErrorRouter

/** A screen host that can make the restore helper for itself. */
interface RestoreVkEmailHelperDelegateProvider {
    fun createRestoreVkEmailHelperDelegate(): RestoreVkEmailHelperDelegate
}
