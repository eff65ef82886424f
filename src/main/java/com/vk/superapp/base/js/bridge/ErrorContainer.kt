package com.vk.superapp.base.js.bridge

sealed interface ErrorContainer {
    /**
     * Serialized by ErrorDataSerializer, which flattens nested errors.
     */
    sealed interface ErrorPayload
}
