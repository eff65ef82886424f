package auth.captcha

/**
 * A signup reply: every kind carries the status read from its JSON body.
 */
interface SignupResult {
    val status: Int
}
