package ru.pelraro.cloud.feature.family

interface FamilySubscriptionOptionsController {

    suspend fun isFamilyCalendarEnabled(): Boolean

    suspend fun isFamilyEntryPointEnabled(entryPoint: FamilyEntryPoint): Boolean

    /**
     * Общая фича "Семья"
     */
    suspend fun isFamilyOptionsEnabled(): Boolean

    /**
     * Если true, то стоит показать пользователю онбординг экран "Семья"
     * все условия учтены внутри use-case и правильно сформированный булл передаётся в виде результата
     */
    suspend fun shouldShowOnboardingBottomSheet(): Boolean

    /**
     * Отдельно от основного флажка метод для показа тултипов
     */
    fun shouldShowOnboardingTooltip(): Boolean

    /**
     * Places in the app that can offer the family feature; each one is checked on its own through
     * isFamilyEntryPointEnabled.
     */
    enum class FamilyEntryPoint {
        MENU,
        CTA,
        TOOLTIP,
        SHARE_FOLDER,
        DOCUMENTS,
        FILELIST_FOLDER,
        CALENDAR,
    }
}
