package ru.pelraro.cloud.ui.base;

/**
 * A permission answer stored in onRequestPermissionsResult and handled once the screen resumed; the
 * same record as {@link PermissionRequestResult}, under the name these screens use.
 */
public class DelayedPermissionResults extends PermissionRequestResult {
    public DelayedPermissionResults(int requestCode, String[] permissions, int[] grantResults) {
        super(requestCode, permissions, grantResults);
    }
}
