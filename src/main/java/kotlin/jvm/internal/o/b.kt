/*
 * Declares an empty interface that only extends the interface a.
 */
package kotlin.jvm.internal.o

interface b : a
