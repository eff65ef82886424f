/*
 * Declares an empty singleton object with no members.
 */
package app.counter2

object CounterSingleton
