package team.vk.cloud.cleanup.impl.snapshot

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.cleanup.media.CleanupMediaFile

// An empty list is represented as null.
internal fun List<CleanupMediaFile>.toSequenceOrNull(): ImmutableList<CleanupMediaFile>? =
    if (isEmpty()) null else toImmutableList()
