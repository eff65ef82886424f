package com.vk.di.internal.component.factory

/** Factory of a component that lives in a scope. */
typealias ScopedFactory = InternalScopedComponentFactory

/** Factory of a component that is built anew for each request. */
internal typealias UnscopedFactory = ComponentFactory
