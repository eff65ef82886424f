package items

/**
 * Common supertype of search result items (SearchResultUi and its variants).
 */
interface SearchResultBase
