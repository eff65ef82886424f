/*
 * Wraps a push token string in a value class so it is not mixed up with other strings.
 */
package app.push3

@JvmInline
value class PushToken(val value: String)
