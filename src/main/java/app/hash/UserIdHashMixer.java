/*
 * Adds the UserId's hashCode to the seed and multiplies; a null userId throws
 * NullPointerException.
 */
package app.hash;

import com.vk.dto.common.id.UserId;

public final class UserIdHashMixer {
    public static int hashUserId(UserId userId, int seed, int multiplier) {
        return (userId.hashCode() + seed) * multiplier;
    }
}
