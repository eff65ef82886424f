package com.vk.di.component

import di.component.DiComponent
import di.scope.DiScopeKey

/**
 * Устанавливает связь между компонентом и скоупом, которым он управляет.
 * */
interface DiScopedComponent<SK : DiScopeKey> : DiComponent, DiWithScopeComponent<SK>
