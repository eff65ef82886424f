package api.result

import io.reactivex.rxjava3.core.Observable

/**
 * Emits Empty once for every call without doing any work, so callers see neither success nor
 * failure.
 */
class DefaultLocalTokenDelegate : LocalTokenDelegate {
    override fun fetchToken(appId: Long, scopes: String?): Observable<LocalToken> {
        return Observable.just(LocalToken.Empty)
    }

    override fun callMethod(
        method: String,
        params: Map<String, String?>?
    ): Observable<ApiResult> {
        return Observable.just(ApiResult.Empty)
    }
}
