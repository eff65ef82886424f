/*
 * Pure marker interfaces; ErrorPayload is the type ErrorDataSerializer accepts for serialization.
 */
package com.vk.superapp.base.js.bridge

interface ErrorContainer {
    interface ErrorPayload
}
