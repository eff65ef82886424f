package com.vk.di.component

import core.DiComponent

/**
 * Компонент без явно указанного скоупа, в отличие от [DiScopedComponent].
 * */
interface DiUnscopedComponent : DiComponent
