/*
 * Declares one factory method, which creates a TypeCheckerState configured by three boolean flags.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;

public interface TypeCheckerStateProvider {
  TypeCheckerState createTypeCheckerState(
      boolean errorTypeEqualsToAnything, boolean stubTypeEqualsToAnything, boolean allowStubTypes);
}
