/*
 * Casts what the owner producer returns to ViewModelStoreOwner; a null or non-owner result makes
 * the cast throw.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class MediaFileGridOnCreateViewOwnerCast(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
