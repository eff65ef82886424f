/*
 * Declares an empty interface with no members to implement.
 */
package marker

interface Marker2
