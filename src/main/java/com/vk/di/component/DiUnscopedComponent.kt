package com.vk.di.component

import di.component.DiComponent

/**
 * Компонент без явно указанного скоупа, в отличие от [DiScopedComponent].
 * */
interface DiUnscopedComponent : DiComponent
