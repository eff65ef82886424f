/*
 * Exposes a read-only recognition flag, starting false, to Java callers as a static method.
 */
package app.testing

import ru.pelraro.util.log.Log

object TestRecognition {
    private val log = Log.getLog("TestRecognition")

    private var recognized: Boolean = false

    @JvmStatic
    fun isRecognized(): Boolean = recognized
}
