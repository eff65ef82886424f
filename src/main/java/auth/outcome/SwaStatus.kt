/*
 * Authorization outcome carrying an integer value named swaStatus as is.
 */
package auth.outcome

internal class SwaStatus(val swaStatus: Int) : AuthResult2
