/*
 * Abstract base that takes on the ValueReader contract without implementing any of its getters.
 */
package app.config6

abstract class AbstractValueReader : ValueReader
