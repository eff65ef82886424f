/*
 * Reports billing availability, connection state, payment state and a status message.
 */
package userpayment

interface UserBillingStatus {

    fun isAvailable(): Boolean

    fun isConnected(): Boolean

    fun getStatusMessage(): String

    fun isUserPaid(): Boolean

}
