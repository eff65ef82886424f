/*
 * Holds a master package name and an isFromArbiter flag.
 */
package master.host.request

data class MasterHostRequest(val masterPackageName: String, val isFromArbiter: Boolean)
