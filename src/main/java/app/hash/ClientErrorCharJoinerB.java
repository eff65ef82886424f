/*
 * Writes the ClientError via append(Object), so null becomes "null", then the separator; the
 * returned string covers the entire builder, not just this call.
 */
package app.hash;

import com.vk.superapp.base.js.bridge.Responses;

public final class ClientErrorCharJoinerB {
    public static String appendClientErrorAndChar(StringBuilder builder, Responses.ClientError value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
