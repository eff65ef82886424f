package checks

import ru.pelraro.id.core.MailId

/**
 * Guards MailId entry points that need setupSdk to have run first.
 */
object AuthCheck {
    fun check() {
        if (!MailId.isInitialized) illegalState("MailId is not initialized: call setupSdk first")
    }
}
