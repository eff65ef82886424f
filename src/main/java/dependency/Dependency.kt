package dependency

/**
 * A dependency that a DI context can bind and hand out; the sub-interfaces say which context
 * (and so which lifetime) a dependency belongs to.
 */
interface Dependency

/** Lives as long as the application context. */
interface ApplicationDependency : Dependency

/** Bound in an activity's own context. */
interface ActivityDependency : Dependency

/** Bound in an activity context and resolved from the application context above it. */
interface ActivityAppDependency : Dependency

/** Bound in a fragment's own context. */
interface FragmentDependency : Dependency

/** Bound in a fragment context and resolved from its host activity. */
interface FragmentActivityDependency : Dependency

/** Bound in the context of a fragment's view; lives until the view is destroyed. */
interface FragmentViewDependency : Dependency
