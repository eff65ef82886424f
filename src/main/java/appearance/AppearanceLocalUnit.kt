/*
 * An immutable set of five Boolean flags, each false unless passed in.
 */
package appearance

data class AppearanceLocalUnit(
    val social: Boolean = false,
    val corp: Boolean = false,
    val biz: Boolean = false,
    val terrabyter: Boolean = false,
    val paied: Boolean = false
)
