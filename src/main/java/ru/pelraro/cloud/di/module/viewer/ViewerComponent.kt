package ru.pelraro.cloud.di.module.viewer

import dagger.hilt.DefineComponent
import dagger.hilt.components.SingletonComponent

/**
 * Component of the viewer screens; the viewer modules install their bindings here.
 */
@DefineComponent(parent = SingletonComponent::class)
interface ViewerComponent
