/*
 * Declares an empty interface with no members.
 */
package kotlin.jvm.internal.o

interface a
