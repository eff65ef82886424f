/*
 * Flag set whose support and enabled checks default to true, with a nullable optional flag.
 */
package app.welritec.context

public interface WelritecFlags {

    public fun getOptionalFlag(): Boolean?

    public val isSupported: Boolean
        get() = true

    public val isEnabled: Boolean
        get() = true
}
