/*
 * Keeps a private boolean; Java code calls setFlag statically to change it.
 */
package app.credentials.exchange

object FlagSetter {
    private var flag = false

    @JvmStatic
    fun setFlag(value: Boolean) {
        flag = value
    }
}
