/*
 * Defines a stateless type with no members or constructor arguments.
 */
package app.invites

internal class InviteListPlaceholder
