/*
 * Payment outcomes are pending, finished, or a TBank result whose success flag is read through
 * isSuccessful().
 */
package payment2

sealed class PaymentResult {
    object Pending : PaymentResult()
    object Finished : PaymentResult()
    data class TBank(
        private val isSuccessful: Boolean,
    ) : PaymentResult() {

        fun isSuccessful() = isSuccessful
    }
}
