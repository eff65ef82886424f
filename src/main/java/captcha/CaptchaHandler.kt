package captcha

/** Answers the captcha an API call may ask for; the auth library's API config is built with one (no member is called). */
class CaptchaHandler private constructor() {

    companion object {
        fun create(): CaptchaHandler = CaptchaHandler()
    }
}
