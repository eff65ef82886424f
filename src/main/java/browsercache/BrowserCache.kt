package browsercache

/** The kit's cache of opened mini-app browsers, built on the web view source it is given. */
interface BrowserCache
