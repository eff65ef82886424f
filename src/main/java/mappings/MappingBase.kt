/*
 * Declares an empty sealed base class; subclasses must share its package and module.
 */
package mappings

sealed class MappingBase
