/*
 * Runs UI component initializers so that each component's create happens after those of its
 * dependencies. DependencyOrderedStrategy walks dependencies depth-first and remembers created
 * components for the lifetime of the strategy instance. It tracks the current dependency chain to
 * detect cycles. Each create call is wrapped in the supplied tracker under the component's name.
 */
package team.vk.cloud.initializer.ui

interface InitializationStrategy {
    fun execute(
        componentInitializers: List<UiComponentInitializer<*>>,
        executionTracker: (String, () -> Unit) -> Unit = { _, block -> block() }
    )

    class DependencyOrderedStrategy : InitializationStrategy {
        // This set is shared by every execute call on this instance, so a component is created at
        // most once per strategy. Membership depends on the components' equals and hashCode.
        private val initializedComponents = mutableSetOf<UiComponentInitializer<*>>()

        private fun initializeWithDependencies(
            component: UiComponentInitializer<*>,
            initializing: MutableSet<UiComponentInitializer<*>>,
            executionTracker: (String, () -> Unit) -> Unit
        ) {
            // The set holds the components waiting on a dependency. For A -> B -> A, A is added,
            // then B, and reaching A again raises the error.
            if (initializing.contains(component)) {
                error("Cannot initialize ${component.getName()}. Cycle detected.")
            }

            if (component.getDependencies().isNotEmpty()) {
                // The sequence filters lazily, so a dependency already created through an earlier
                // sibling is skipped, and a diamond's shared dependency is created only once.
                component.getDependencies().asSequence()
                    .filter { it !in this.initializedComponents }
                    .forEach { dependency ->
                        initializing.add(component)
                        initializeWithDependencies(dependency, initializing, executionTracker)
                        initializing.remove(component)
                    }
            }

            // The value returned by create is discarded.
            executionTracker(component.getName()) {
                component.create()
            }
            // The component is marked only after create returns, so if create throws, the
            // exception propagates and the component is left unmarked.
            this.initializedComponents.add(component)
        }

        private fun initializeIfNeeded(
            component: UiComponentInitializer<*>,
            executionTracker: (String, () -> Unit) -> Unit
        ) {
            if (component !in this.initializedComponents) {
                initializeWithDependencies(component, mutableSetOf(), executionTracker)
            }
        }

        override fun execute(
            componentInitializers: List<UiComponentInitializer<*>>,
            executionTracker: (String, () -> Unit) -> Unit
        ) {
            // Top-level components are started in list order, and their dependencies may run
            // first.
            componentInitializers.forEach { initializer ->
                initializeIfNeeded(initializer, executionTracker)
            }
        }
    }
}
