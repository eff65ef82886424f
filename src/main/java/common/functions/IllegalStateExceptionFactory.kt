/*
 * Function object building an IllegalStateException carrying the given message.
 */
package common.functions

internal object IllegalStateExceptionFactory: (String) -> IllegalStateException {
  override fun invoke(it: String): IllegalStateException {
    return IllegalStateException(it)
  }
}
