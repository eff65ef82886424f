package team.vk.cloud.cleanup.impl.delete

import android.net.Uri

/**
 * A command to move [items] to the system trash; the user confirms it in the system dialog.
 */
class CleanupDeleteEvent(val items: List<Uri>)
