/*
 * Class whose constructor takes a Repository without keeping it as a property.
 */
package app.billing4

import repository.Repository

internal class RepositoryGuard(
        repository: Repository
)
