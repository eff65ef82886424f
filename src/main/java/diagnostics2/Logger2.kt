/*
 * Declares a logger that takes lazily built messages, with optional throwables for warnings.
 */
package diagnostics2

interface Logger2 {

    fun log(tag: String, message: () -> String)

    fun w(tag: String, throwable: Throwable? = null, message: () -> String)
}
