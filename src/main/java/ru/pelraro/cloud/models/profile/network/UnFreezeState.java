/*
 * Lists the three outcomes an UnFreezeResult can carry as its state.
 */
package ru.pelraro.cloud.models.profile.network;

public enum UnFreezeState {
    SUCCESS,
    ERROR,
    PHONE_NOT_ATTACHED
}
