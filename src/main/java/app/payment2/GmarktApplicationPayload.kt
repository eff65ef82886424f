/*
 * Payment payload naming an application by ID, with optional developer payload.
 */
package app.payment2

data class GmarktApplicationPayload(
        val applicationId: String,
        val developerPayload: String?,
) : PaymentPayload
