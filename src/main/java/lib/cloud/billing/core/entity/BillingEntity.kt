package lib.cloud.billing.core.entity

/**
 * Marks the models billing reads from and sends to the server.
 */
interface BillingEntity
