/*
 * Implements Banner with no fields or members of its own.
 */
package miniapp2

class NoBanner : Banner
