/*
 * A memberless class whose only declared role is implementing SuperappMarkerApi.
 */
package com.vk.superapp.api.contract

class EmptyAuthImpl : SuperappMarkerApi
