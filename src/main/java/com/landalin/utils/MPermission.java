/*
 * Wraps runtime permission checks and requests for one Activity. Check methods compare
 * ContextCompat.checkSelfPermission against PERMISSION_GRANTED. Request methods first ask whether
 * a rationale should be shown; if so, they only show a toast instead of requesting. Requests carry
 * the codes declared here, and the grant results later delivered to the Activity's
 * onRequestPermissionsResult can be passed to verifyPermissions.
 */
package com.landalin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class MPermission {
    /**
     * Each request method sends one of these codes, so the Activity's result callback can tell
     * which request it is answering.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 4;
    public static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 5;
    public static final int WRITE_CONTACTS_PERMISSION_REQUEST_CODE = 6;
    public static final int CALLDORADO_PERMISSION_REQUEST_CODE = 7;
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;



    /**
     * Groups four permissions in one array, the form that checkMultiPermission and
     * requestMultiPermissions take.
     */
    public static final String[] CalldoradoPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Used as the Context for every check, toast and request, so all calls run against this one
     * Activity.
     */
    Activity activity;
    public MPermission(Activity mActivity) {
        this.activity = mActivity;
    }

    public boolean checkPermissionPhoneState() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForRecord() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForGPS() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForExternalStorage() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForCamera() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Stops at the first permission that is not granted, shows a toast naming it and returns
     * false; an empty array returns true. For example, if storage is granted but contacts is
     * denied, the contacts permission is toasted and the remaining two are never checked.
     */
    public boolean checkMultiPermission(String[] PERMISSION) {
        for (String permission: PERMISSION) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, permission + " not granted, please allow it in app settings", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    public void requestPermissionPhoneState() {
        // True after the user has denied this permission before; in that case only a toast is
        // shown and no system dialog is requested.
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.READ_PHONE_STATE)){
            //This is called if user has denied the permission before
            Toast.makeText(activity, "Read phone state permission needed for Caller ID module. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PHONE_STATE_PERMISSION_REQUEST_CODE);
        }
    }
    public void requestPermissionForRecord() {
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.RECORD_AUDIO)){
            Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    RECORD_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true when the system request was sent and false when only the rationale toast
     * appeared. True does not mean granted; the answer arrives later with
     * EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
     */
    public boolean requestPermissionForExternalStorage() {
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(activity, "External Storage permission needed for expot data to SD card. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
            return false;
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            return true;
        }
    }
    /**
     * Follows the same pattern as the storage request: false means only the toast was shown, and
     * true means a request with CAMERA_PERMISSION_REQUEST_CODE is pending.
     */
    public boolean requestPermissionForCamera(){
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)){
            Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            return false;
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
            return true;
        }
    }

    /**
     * Requests all the given permissions at once with no rationale check, so the caller chooses
     * the request code to match in the result callback.
     */
    public void requestMultiPermissions(String[] PERMISSIONS, int REQUEST_CODE) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * Takes the grant results from a permission callback: {GRANTED, GRANTED} gives true, while
     * {GRANTED, DENIED} or an empty array gives false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
