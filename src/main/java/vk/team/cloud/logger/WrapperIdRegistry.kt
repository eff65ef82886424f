/*
 * A process-wide concurrent set of appIds, checked and filled by initWithConfig to reject
 * duplicate wrapper ids.
 */
package vk.team.cloud.logger

import java.util.concurrent.ConcurrentHashMap

val knownIds: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet<String>()
