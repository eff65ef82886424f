/*
 * Tracks whether permissions have been requested, and shares one counter per permission name so
 * that every delegate for the same permission sees the same state. Factory caches single trackers
 * strongly by name and group trackers weakly by permission set, each cache behind its own lock. A
 * group is a CompositeTracker built from the factory's shared single trackers, so recording or
 * resetting through a group updates each member permission's counter.
 */
package team.vk.cloud.core.permissions.delegates

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

public interface PermissionsRequestTrackerDelegate {
    /**
     * Records that the permission was requested.
     *
     * Created using [Factory] to ensure single instance will be used for same request
     */
    fun recordRequest()

    /**
     * Returns flag which indicate was permission requested or not
     */
    fun hasBeenRequested(): Boolean

    /**
     * Reset internal counter and 'forget' that permission was requested
     */
    fun reset()

    /**
     * Factory for [PermissionsRequestTrackerDelegate]. Guarantees that only single instance is used for same permissions requests.
     *
     */
    class Factory {
        // Entries are never removed, so each permission's counter lives as long as the factory
        // does.
        private val singleTrackers = mutableMapOf<String, PermissionTracker>()
        private val singleLock = Any()

        // Weak references let an unused group be garbage-collected. The next request for the same
        // set then builds a new group, which still reuses the shared single trackers and their
        // counts.
        private val groupTrackers = mutableMapOf<Set<String>, WeakReference<PermissionsTrackerGroup>>()
        private val groupLock = Any()

        /**
         * Creates a [PermissionsRequestTrackerDelegate] for single permissions
         */
        fun forPermission(permission: String): PermissionsRequestTrackerDelegate {
            return synchronized(singleLock) {
                singleTrackers.getOrPut(permission) {
                    SinglePermissionTracker(permission)
                }
            }
        }

        /**
         * Creates a [PermissionsTrackerGroup] for permission group
         */
        fun forPermissions(permissions: Collection<String>): PermissionsRequestTrackerDelegate {
            val size = permissions.size

            return when {
                size == 0 -> throw IllegalArgumentException("At least 1 permission should be provided")
                // A one-element collection returns the shared single tracker itself, not a group.
                size == 1 -> forPermission(permission = permissions.first())
                else -> synchronized(groupLock) {
                    // The key is a set, so order does not matter: ["A","B"] and ["B","A"] resolve
                    // to the same group.
                    val permsSet = permissions.toSet()
                    // get() returns null once the group has been collected, and that falls through
                    // to creating a new one.
                    val currentTracker = groupTrackers[permsSet]?.get()
                    currentTracker ?: createGroupTracker(permissions, factory = this).also { newTracker ->
                        groupTrackers[permsSet] = WeakReference(newTracker)
                    }
                }
            }
        }

        private fun createGroupTracker(
            permissions: Collection<String>,
            factory: Factory,
        ): PermissionsTrackerGroup {
            // forPermission takes singleLock while groupLock is held here, so these locks are
            // always taken group first, then single.
            val trackers = permissions.map { permission ->
                factory.forPermission(permission)
            }
            return CompositeTracker(trackers)
        }
    }

    /**
     * Interface for internal request tracker for single permission
     */
    interface PermissionTracker : PermissionsRequestTrackerDelegate {
        val permission: String
    }

    private class SinglePermissionTracker(
        override val permission: String,
    ) : PermissionTracker {
        /**
         * An atomic counter keeps concurrent recordRequest calls from different delegates from
         * being lost.
         */
        private val requestCount = AtomicInteger(0)

        val count get() = requestCount.get()

        override fun recordRequest() {
            requestCount.incrementAndGet()
        }

        /**
         * After two recordRequest calls the count is 2 and this returns true; after reset it is 0
         * and this returns false.
         */
        override fun hasBeenRequested(): Boolean = count > 0

        override fun reset() {
            requestCount.set(0)
        }
    }

    /**
     * Interface for internal request tracker for permission group.
     */
    interface PermissionsTrackerGroup : PermissionsRequestTrackerDelegate {
        val permissions: Collection<String>
    }

    private class CompositeTracker(val delegates: Collection<PermissionsRequestTrackerDelegate>) : PermissionsTrackerGroup {
        /**
         * Computed once, on first access, from the fixed delegates collection.
         */
        override val permissions: Collection<String> by lazy {
            collectPermissions()
        }

        override fun recordRequest() {
            delegates.forEach { delegate -> delegate.recordRequest() }
        }

        /**
         * The group counts as requested only when every member has been requested. For example, if
         * A was recorded alone, group {A,B} reports false until B is recorded too. An empty
         * delegate list reports true.
         */
        override fun hasBeenRequested(): Boolean {
            return when {
                delegates.isEmpty() -> true
                else -> delegates.all { tracker ->
                    tracker.hasBeenRequested()
                }
            }
        }

        override fun reset() {
            delegates.forEach { delegate -> delegate.reset() }
        }

        /**
         * Flattens nested groups in insertion order; a delegate that is neither kind adds nothing.
         */
        private fun collectPermissions(): Set<String> {
            val result = linkedSetOf<String>()
            for (delegate in delegates) {
                when (delegate) {
                    is PermissionTracker -> result.add(delegate.permission)
                    is PermissionsTrackerGroup -> result += delegate.permissions
                }
            }
            return result
        }
    }
}
