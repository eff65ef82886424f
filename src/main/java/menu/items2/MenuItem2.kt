/*
 * Sealed base of these row models; lets when-expressions be exhaustive.
 */
package menu.items2

sealed class MenuItem2
