/*
 * Combines the state-provider and type-operations contracts and adds one boolean query.
 */
package app.types;

public interface TypeSystemFullContext extends TypeCheckerStateProvider, TypeSystemOperations {
  boolean shouldCheckStubs();
}
