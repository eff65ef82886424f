/*
 * A nullable code counts as a network auth code when it is 511 or 5, and null gives false.
 */
package app.welritec.network

internal fun Int?.isNetworkAuthCode() = (this == 511 || this == 5)
