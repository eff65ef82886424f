package com.vk.di

/**
 * How a dependency of type [T] is created: the creator that com.vk.di.internal.definitionBinder binds
 * into a DI context (Init's binder wraps it into a Definition). The DI core only passes it along.
 */
interface Binding<T>
