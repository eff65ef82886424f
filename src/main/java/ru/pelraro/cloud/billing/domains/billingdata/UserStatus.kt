package ru.pelraro.cloud.billing.domains.billingdata

/**
 * The "user" object of the billing answer; it is read but none of its fields are used.
 */
class UserStatus
