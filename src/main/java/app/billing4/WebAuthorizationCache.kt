/*
 * Class holding a private web authorization info repository, with no members.
 */
package app.billing4

import repository.WebAuthorizationInfoRepository

class WebAuthorizationCache(
    private val repository: WebAuthorizationInfoRepository,
)
