package com.vk.di.component

import di.component.DiComponent
import di.scope.DiScopeKey

/**
 * Устанавливает связь между компонентом и скоупом, которым он управляет.
 * */
interface DiScopedComponent<out SK : DiScopeKey> : DiComponent, DiWithScopeComponent<SK>
