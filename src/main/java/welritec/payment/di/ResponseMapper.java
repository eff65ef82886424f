/*
 * Reads the header value from a response's request; a null at any step throws
 * NullPointerException.
 */
package welritec.payment.di;

import app.welritec.network.NetworkClientResponse;

public final class ResponseMapper {
    public static String extractValue(NetworkClientResponse networkClientResponse) {
        return networkClientResponse.getRequest().getHeader().getValue();
    }
}
