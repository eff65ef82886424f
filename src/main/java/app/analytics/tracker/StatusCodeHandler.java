/*
 * Maps a response to true only when its status code lies in 200 to 299; the body is ignored.
 */
package app.analytics.tracker;

import ru.pelraro.auth.sdk.api.f_2;

public class StatusCodeHandler implements f_2<Boolean> {
    @Override // ru.pelraro.auth.sdk.api.f_2
    public Boolean a(int code, String data) {
        return Boolean.valueOf(code >= 200 && code < 300);
    }
}
