/*
 * Supplies a local token and named method calls, each as an Observable of a result.
 */
package api.result

import io.reactivex.rxjava3.core.Observable

interface LocalTokenDelegate {

    fun fetchToken(appId: Long, scopes: String?): Observable<LocalToken>

    fun callMethod(method: String, params: Map<String, String?>?): Observable<ApiResult>
}
