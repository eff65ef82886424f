/*
 * Declares a no-argument factory, usable as a lambda, that produces a Bootstrapper.
 */
package com.vk.mvi

interface BootstrapperFactory<Bootstrapper : bootstrapper.Bootstrapper<*, *, *, *>> : () -> Bootstrapper
