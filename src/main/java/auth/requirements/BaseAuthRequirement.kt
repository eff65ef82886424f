/*
 * Sealed intermediate subtype of AuthRequirement that most requirements here extend.
 */
package auth.requirements

sealed class BaseAuthRequirement : AuthRequirement()
