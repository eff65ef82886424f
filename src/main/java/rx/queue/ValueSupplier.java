/*
 * Functional ResultSupplier with get redeclared here, so a lambda can implement it.
 */
package rx.queue;

import functions.ResultSupplier;

@FunctionalInterface
public interface ValueSupplier<T> extends ResultSupplier<T> {

  @Override
  T get();
}
