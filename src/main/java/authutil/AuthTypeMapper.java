/*
 * Converts auth types and SHA1 digests to and from strings. The to-string methods return null for
 * null input, and hexToSha1 returns null for null or empty text.
 */
package authutil;

import android.text.TextUtils;

import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.utils.SHA1;

public class AuthTypeMapper {

    /**
     * Returns the name of the given auth type, or null.
     */
    public static String authTypeToName(AuthInfo.AuthType authType) {
        String ret = null;
        if (authType != null) {
            ret = authType.name();
        }

        return ret;
    }

    /**
     * Returns null for a null digest; otherwise it returns the digest's own hex text from
     * toHEXString.
     */
    public static String sha1ToHex(SHA1 sha1) {
        String ret = null;
        if (sha1 != null) {
            ret = sha1.toHEXString();
        }

        return ret;
    }

    /**
     * Delegates to AuthType.find unchanged, with no null or empty check of its own here.
     */
    public static AuthInfo.AuthType findAuthType(String authType) {
        return AuthInfo.AuthType.find(authType);
    }

    /**
     * TextUtils.isEmpty covers both null and "", and either gives null; other text is parsed by
     * HexStringToSha1 and wrapped in a new SHA1.
     */
    public static SHA1 hexToSha1(String hex) {
        SHA1 sha1 = null;
        if (!TextUtils.isEmpty(hex)) {
            sha1 = new SHA1(SHA1.HexStringToSha1(hex));
        }
        return sha1;
    }
}
