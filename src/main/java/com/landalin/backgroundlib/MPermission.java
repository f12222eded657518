/*
 * Wraps runtime permission checks and requests for one Activity, using the support library's
 * ContextCompat and ActivityCompat. The check methods return whether a permission is already
 * granted. The request methods either show a rationale toast or ask the system, tagging the
 * request with one of the codes below so the Activity's onRequestPermissionsResult can tell them
 * apart. verifyPermissions then reads the grant array that callback receives.
 */
package com.landalin.backgroundlib;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class MPermission {

    Activity activity;

    /**
     * Permission request Code
     * */
    public final static int RECORD_PERMISSION_REQUEST_CODE = 1;
    /**
     * The codes are distinct so a result can be matched to its request; BackChooserActivity checks
     * for EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
     */
    public final static int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public final static int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public final static int PHONE_STATE_PERMISSION_REQUEST_CODE = 4;
    public final static int READ_CONTACTS_PERMISSION_REQUEST_CODE = 5;
    public final static int WRITE_CONTACTS_PERMISSION_REQUEST_CODE = 6;
    public final static int CALLDORADO_PERMISSION_REQUEST_CODE = 7;

    public final static String [] CalldoradoPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public MPermission(Activity activity) {

        this.activity = activity;
    }

    public boolean checkPermissionPhoneState()
    {
        int permissionCheck = ContextCompat.checkSelfPermission(this.activity,Manifest.permission.READ_PHONE_STATE);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForRecord() {

        int permissionCheck = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.RECORD_AUDIO);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForExternalStorage(){

        // Checks the write permission, which is also the one requestPermissionForExternalStorage
        // asks for.
        int permissionCheck = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForCamera(){

        int permissionCheck = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA);

        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Stops at the first permission not granted, toasts its name and returns false; an empty array
     * returns true.
     */
    public boolean checkMultiPermission(String[] permissions) {

        boolean granted = true;

        for (String permission : permissions){

            int permissionCheck = ContextCompat.checkSelfPermission(this.activity, permission);
            granted = permissionCheck == PackageManager.PERMISSION_GRANTED;

            if (!granted) {

                Toast.makeText(this.activity, permission+" not granted, please allow it in app settings",Toast.LENGTH_LONG).show();

                return granted;
            }
        }

        return granted;
    }


    public void requestPermissionPhoneState(){

        // Makes the same rationale-or-request choice as the other request methods, but returns
        // nothing.
        if( ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.READ_PHONE_STATE))
            Toast.makeText(this.activity,"Read phone state permission needed for Caller ID module. Please allow in App Settings for additional functionality.",Toast.LENGTH_LONG).show();
        else
            ActivityCompat.requestPermissions(this.activity,new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForRecord() {

        if( ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.RECORD_AUDIO))
            Toast.makeText(this.activity,"Microphone permission needed for recording. Please allow in App Settings for additional functionality.",Toast.LENGTH_LONG).show();
        else
            ActivityCompat.requestPermissions(this.activity,new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
    }

    public boolean requestPermissionForExternalStorage(){

        boolean show = true;
        // When a rationale applies, only the toast is shown and no request is made. So false tells
        // the caller that no onRequestPermissionsResult callback will follow, and true means the
        // request was sent.
        if( ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this.activity, "External Storage permission needed for expot data to SD card. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
            show = false;
        }
        else
            ActivityCompat.requestPermissions(this.activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);

        return show;
    }

    public boolean requestPermissionForCamera(){

        // Returns false when only the rationale toast was shown, and true when the system request
        // was made.
        boolean show = true;
        if( ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.CAMERA)) {
            Toast.makeText(this.activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            show = false;
        }
        else
            ActivityCompat.requestPermissions(this.activity, new String[]{ Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);


        return show;
    }

    /**
     * Asks for all listed permissions at once with no rationale check; the results arrive under
     * req_code.
     */
    public void requestMultiPermissions(String[] permissions, int req_code){

        ActivityCompat.requestPermissions(this.activity, permissions, req_code);
    }

    /**
     * Check the permission is accept
     * @param grantResult
     * @return true if grant all permission
     */
    public static boolean verifyPermissions(int [] grantResult){

        // An empty array, which the system gives when the permission dialog is interrupted, counts
        // as not granted.
        if (grantResult.length < 1){

            return false;
        }

        // Any single denial fails the whole check; for example, {GRANTED, DENIED} gives false.
        for (int result : grantResult){
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }

        return true;
    }
}
