/*
 * Builds a recomputing or caching lazy delegate from an initializer, callable within DiComponent
 * scope.
 */
package app.lazy

import di.component.DiComponent

fun <T> DiComponent.recomputingLazy(initializer: () -> T): LazyDelegate<T> = RecomputingLazy(initializer)

fun <T> DiComponent.cachingLazy(initializer: () -> T): LazyDelegate<T> = CachingLazy(initializer)
