package app.cache2

/** Something PageCache can keep (weakly) under the URL of its page. */
interface CacheSource
