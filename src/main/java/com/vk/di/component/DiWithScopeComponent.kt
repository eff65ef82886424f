package com.vk.di.component

import di.component.DiComponent
import di.scope.DiScopeKey

/**
 * Базовый интерфейс, описывающий связь между компонентом и скоупом, которым он управляет.
 *
 * @see DiScopedComponent
 * @see [DiUnscopedComponent]
 * */
interface DiWithScopeComponent<out SK : DiScopeKey> : DiComponent
