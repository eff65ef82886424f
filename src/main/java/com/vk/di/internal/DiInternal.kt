/*
 * Holds mutable top-level function hooks that turn Android components, DI sources and contexts
 * into DiContext, ComponentBuilder, Dependency and javax.inject Provider values. Each var starts
 * as a Default object from this package, which fits the function type because it implements the
 * matching FunctionN interface. Callers reassign a var to install a working function, and each
 * call reads the current value, so assignment has to happen before first use.
 */
package com.vk.di.internal

import source.DiSource
import dependency.Dependency
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import component.ComponentBuilder
import com.vk.di.Binding
import app.di.context.DiContext
import javax.inject.Provider as Provider2
import kotlin.reflect.KClass

// Every default below throws until a real implementation is registered.

@Suppress("UNCHECKED_CAST")
var applicationContextFactory: (
    application: Application
) -> DiContext = DefaultApplicationContextFactory

/**
 * Shares its signature with activityScopeFactory but is a separate var, so each activity hook must
 * be assigned on its own.
 */
@Suppress("UNCHECKED_CAST")
var activityContextFactory: (
    activity: ComponentActivity
) -> DiContext = DefaultActivityContextFactory

@Suppress("UNCHECKED_CAST")
var activityScopeFactory: (
    activity: ComponentActivity
) -> DiContext = DefaultActivityScopeFactory

/**
 * fragmentFactory, fragmentContextFactory and fragmentScopeFactory share one signature; setting
 * one leaves the other two throwing.
 */
@Suppress("UNCHECKED_CAST")
var fragmentFactory: (
    fragment: Fragment,
) -> DiContext = DefaultFragmentFactory

@Suppress("UNCHECKED_CAST")
var fragmentContextFactory: (
    fragment: Fragment,
) -> DiContext = DefaultFragmentContextFactory

@Suppress("UNCHECKED_CAST")
var fragmentScopeFactory: (
    fragment: Fragment,
) -> DiContext = DefaultFragmentScopeFactory

@Suppress("UNCHECKED_CAST")
var contextMapper: (
    context: DiContext
) -> ComponentBuilder = DefaultContextMapper

@Suppress("UNCHECKED_CAST")
var sourceMapper: (
    source: DiSource
) -> DiContext = DefaultSourceMapper

/**
 * Takes the context, the requested Dependency class and an optional binding, and must return a
 * Dependency.
 */
@Suppress("UNCHECKED_CAST")
var definitionBinder: (
    context: DiContext,
    dependencyClass: KClass<out Dependency>,
    binding: Binding<*>?
) -> Dependency = DefaultDefinitionBinder

/**
 * Turns a Function0 into a javax.inject Provider; lazyProviderFactory has the same signature but
 * is replaced independently.
 */
@Suppress("UNCHECKED_CAST")
var providerFactory: (
    provider: Function0<Any>
) -> Provider2<Any> = DefaultProviderFactory

@Suppress("UNCHECKED_CAST")
var lazyProviderFactory: (
    provider: Function0<Any>
) -> Provider2<Any> = DefaultLazyProviderFactory
