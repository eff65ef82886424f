/*
 * Holds an unfreeze state, an email and a status as public fields.
 */
package ru.pelraro.cloud.models.profile.network;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class UnFreezeResult extends BaseInfo {
    public UnFreezeState state;
    public String email;
    public int status;

}
