/*
 * Carries the outcome of an avatar update: either the new avatar or the exception that stopped it,
 * with the other field null depending on the constructor used.
 */
package ru.pelraro.cloud.models.objects;

import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.models.faces.BaseInfo;

public class UpdateAvatarResult extends BaseInfo {
    private final Avatar avatar;
    private final Exception exception;

    public UpdateAvatarResult(Avatar avatar) {
        this.avatar = avatar;
        this.exception = null;
    }

    public UpdateAvatarResult(Exception exception) {
        this.avatar = null;
        this.exception = exception;
    }


    public Avatar getAvatar() {
        return avatar;
    }

    public Exception getException() {
        return exception;
    }
}
