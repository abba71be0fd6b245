/*
 * Runs the permission gate for MifareActivity.checkAcsPermission. checkAcsPermissionWithCheck
 * calls it at once when storage and audio permissions are both held, and otherwise asks for them
 * with request code 1. onRequestPermissionsResult handles that code: it proceeds if all were
 * granted and calls neverAskAcsPermission when they were refused with no rationale left to show.
 */
package com.solvero.tracer.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MifareActivityPermissionsDispatcher {
  private static final int REQUEST_CHECKACSPERMISSION = 1;

  private static final String[] PERMISSION_CHECKACSPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

  private MifareActivityPermissionsDispatcher() {
  }

  static void checkAcsPermissionWithCheck(MifareActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKACSPERMISSION)) {
      target.checkAcsPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKACSPERMISSION, REQUEST_CHECKACSPERMISSION);
    }
  }

  static void onRequestPermissionsResult(MifareActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKACSPERMISSION:
      // Below target SDK 23 permissions are fixed at install, so if they are missing the result is
      // dropped with nothing shown.
      if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKACSPERMISSION))) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkAcsPermission();
        } else {
          // When a rationale may still be shown, a refusal ends silently and the user can press
          // the button again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKACSPERMISSION)) {
            target.neverAskAcsPermission();
          }

        }
      break;
      default:
          break;
      }
  }
}
