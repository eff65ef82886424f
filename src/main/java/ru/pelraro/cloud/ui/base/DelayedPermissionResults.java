package ru.pelraro.cloud.ui.base;

/**
 * A permission answer stored in onRequestPermissionsResult and handled once the screen resumed.
 */
public class DelayedPermissionResults {
    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public DelayedPermissionResults(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
