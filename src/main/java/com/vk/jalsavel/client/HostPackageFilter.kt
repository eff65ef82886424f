package com.vk.jalsavel.client

interface HostPackageFilter {

  /**
   * @param hostPackage package name to be checked
   * @return `true` if silent auth must be requested from this package, `false` otherwise
   */
  fun isHostAllowed(hostPackage: String): Boolean

  companion object {
    /**
     * Shared default that permits every host package.
     */
    val allowAll: HostPackageFilter = AllowAll()

    private class AllowAll : HostPackageFilter {

      override fun isHostAllowed(hostPackage: String): Boolean {
        return true
      }
    }
  }
}
