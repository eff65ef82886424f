/*
 * Declares an empty interface, so implementers take on no methods from it.
 */
package team.vk.cloud.r7office.dependencies

interface IR7OfficeTooltip
