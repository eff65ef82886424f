/*
 * Holds a client identifier and its secret as two read-only strings.
 */
package app.credentials

class ClientCredentials(
    val clientId: String,
    val secretId: String
)
