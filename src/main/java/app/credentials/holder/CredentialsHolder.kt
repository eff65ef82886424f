/*
 * Keeps an UpdateAccessTokenRepository, received at construction, in a private field.
 */
package app.credentials.holder

class CredentialsHolder(
	private val repository: UpdateAccessTokenRepository
)
