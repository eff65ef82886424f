package team.vk.cloud.duplicates.impl.internal.data

/**
 * Each JSON string is read once, on first access, by its repository.
 */
public interface DuplicatesRemoteParams {
    public val isInfoBlockEnabled: Boolean
    public val isPaywallEnabled: Boolean
    public val isEntryPointInfoBlockEnabled: Boolean
    public val infoBlockConfigJson: String
    public val paywallConfigJson: String
    public val entryPointInfoBlockConfigJson: String

    /**
     * When on, opening a duplicate shows its whole group in the viewer; when off, the file alone.
     * The remote parameters hold no key for it, so it answers false.
     */
    public val isLocalDuplicatesEnabled: Boolean
        get() = false

    public fun isBestDuplicateEnabled(): Boolean
}
