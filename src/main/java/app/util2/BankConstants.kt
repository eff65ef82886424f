/*
 * Builds a fixed name from characters at call time, along with its uppercase form.
 */
package app.util2

internal object BankConstants {
    fun getBankName() : String {
       return String(charArrayOf('s', 'b', 'e', 'r'))
    }
    fun getUpperCaseBankName() : String {
        return getBankName().uppercase()
    }
}
