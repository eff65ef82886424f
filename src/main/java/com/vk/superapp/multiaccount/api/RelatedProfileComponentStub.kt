/*
 * Stub component backed by the shared empty related-profiles source.
 */
package com.vk.superapp.multiaccount.api

internal class RelatedProfileComponentStub : RelatedProfileComponent {
    override val relatedProfiles: AccountsSource
        get() = RelatedProfileComponent.getEmptyRelatedProfiles()
}
