package ru.pelraro.cloud.feature.familysubsctiption

interface FamilySubscriptionOptionsController {
    /**
     * Determines whether the family subscription options should be accessible
     */
    val isFamilyOptionsEnabled: Boolean
}
