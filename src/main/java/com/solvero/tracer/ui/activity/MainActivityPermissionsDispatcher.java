/*
 * Permission gate for MainActivity covering external-storage write and camera access.
 * checkBasePermissionWithCheck calls checkBasePermission at once when both permissions are already
 * held, and otherwise requests them. The activity must forward its result to
 * onRequestPermissionsResult, which calls checkBasePermission when every permission is granted.
 * When access is denied and no rationale may be shown, it calls neverAskBasePermission instead.
 */
package com.solvero.tracer.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_CHECKBASEPERMISSION = 0;
    
    private static final String[] PERMISSION_CHECKBASEPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    
    private MainActivityPermissionsDispatcher() {
    }
    
    static void checkBasePermissionWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKBASEPERMISSION)) {
            target.checkBasePermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKBASEPERMISSION, REQUEST_CHECKBASEPERMISSION);
        }
    }
    
    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKBASEPERMISSION:
                // For apps targeting below API 23 the grant results are not relied on; if the
                // permissions are still missing, it returns with no callback.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKBASEPERMISSION))) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkBasePermission();
                } else {
                    // A denial that may still show a rationale triggers no callback, so the
                    // activity hears nothing in that case.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKBASEPERMISSION)) {
                        target.neverAskBasePermission();
                    }
                }
                break;
            default:
                break;
        }
    }
}
