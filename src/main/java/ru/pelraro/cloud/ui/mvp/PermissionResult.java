package ru.pelraro.cloud.ui.mvp;

/**
 * A permission request's answer, kept until the screen is resumed and can handle it.
 */
public class PermissionResult {
    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
