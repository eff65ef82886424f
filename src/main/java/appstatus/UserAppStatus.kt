package appstatus

/**
 * A user's status in a mini app (AppsApi.getUserAppStatus); the tree reads no member of it.
 */
interface UserAppStatus
