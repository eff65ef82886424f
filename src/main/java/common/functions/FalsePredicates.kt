/*
 * Shares one function reference that always returns false, exposed statically.
 */
package common.functions

internal object FalsePredicates {
  private fun falseValue(): Boolean = false

  private val alwaysFalseProvider: () -> Boolean = ::falseValue

  @JvmStatic
  val alwaysFalse get() = alwaysFalseProvider
}
