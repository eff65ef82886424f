/*
 * Fetches one T for a request R, delivered as a Single.
 */
package app.paging2

import io.reactivex.Single

interface PageSource<T : Any, R> {
  fun load(pageRequest: R): Single<T>
}
