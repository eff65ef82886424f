/*
 * Describes upload progress as a sealed set of states, each exposing progress through the shared
 * base property so callers can read it without matching the subtype.
 */
package autoupload.sdk

import team.vk.cloud.upload.api.domain.UploadError

public sealed class UploadState2(public open val progress: Int) {
    public data class Running(
        public override val progress: Int,
        public val uploadedCount: Int,
        public val totalCount: Int
    ) : UploadState2(progress)

    /**
     * None is a single object whose progress is fixed at zero.
     */
    public data object None : UploadState2(0)

    /**
     * It has the same fields as Running but is a separate type, so a when over the state can tell
     * the index and sync phases apart.
     */
    public data class RunningIndex(
        public override val progress: Int,
        public val uploadedCount: Int,
        public val totalCount: Int,
    ) : UploadState2(progress)

    public data class RunningSync(
        public override val progress: Int,
        public val uploadedCount: Int,
        public val totalCount: Int,
    ) : UploadState2(progress)

    public data class AwaitingWifi(
        public override val progress: Int,
    ) : UploadState2(progress)

    public data class Success(
        public override val progress: Int,
        public val uploadedCount: Int,
    ) : UploadState2(progress)

    public data class Error(
        public override val progress: Int,
        public val type: UploadError,
    ) : UploadState2(progress)
}
