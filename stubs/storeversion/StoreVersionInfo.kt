// Stand-in for the app store's version info (what the store's version-provider service reports): the store's
// protocol is not known here, so no instance is ever read from the store.
package storeversion

/** The installed store's version, as its version-provider service reports it. */
class StoreVersionInfo
