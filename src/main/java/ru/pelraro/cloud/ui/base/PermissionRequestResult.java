package ru.pelraro.cloud.ui.base;

/**
 * A permission answer kept until the screen can act on it (e.g. after it resumed).
 */
public class PermissionRequestResult {
    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
