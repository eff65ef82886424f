/*
 * Empty marker interface; implementers declare no members through it.
 */
package access

interface AccessMarker
