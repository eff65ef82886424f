package app.deeplink3

/**
 * Reads the payment details that a return deep link carries.
 */
interface DeeplinkParser
