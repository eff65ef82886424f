package result

/**
 * What the e-mail check of the sign-in screens answers (AuthInfoViewModel.checkEmail), read by the e-mail screen and
 * the EvsaNix screen: a malformed or corporate address is answered without a request; [Proceed] opens the password
 * screen; [VkAuth] starts the forced VK sign-in for [email]; [Recovery] and [Completed] show their title.
 */
sealed class CheckEmailResult {
    object InvalidEmail : CheckEmailResult()
    object CorpEmail : CheckEmailResult()
    object Proceed : CheckEmailResult()
    object Recovery : CheckEmailResult()
    object Completed : CheckEmailResult()
    data class VkAuth(val email: String) : CheckEmailResult()
}
