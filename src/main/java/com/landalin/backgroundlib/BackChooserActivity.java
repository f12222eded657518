/*
 * Lets the user pick where the wallpaper background comes from: a colour picker, a camera photo, a
 * gallery image or one of the bundled images. Each button starts another activity with one of the
 * four request codes. onActivityResult then writes the outcome into prefs under "back", plus the
 * detail key for that source, and finishes. The same constants serve as request codes and as the
 * stored "back" value, so a reader of the preferences can tell the source. prefs and backImgs are
 * never assigned here, so they must be set before a click or a result uses them.
 */
package com.landalin.backgroundlib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class BackChooserActivity extends Activity implements View.OnClickListener {

    protected SharedPreferences prefs;
    protected int[] backImgs;

    /**
     * Stored under "back" as well as used as a request code; COLOR is also the fallback when no
     * other source applies.
     */
    public static final int COLOR = 1000;
    public static final int CAMERA = 1001;
    public static final int GALLERY = 1002;
    public static final int INTERNAL = 1003;

    /**
     * Set by createImageFile just before the camera is launched, and read back when the capture
     * result arrives.
     */
    String imageFilePath;
    File photoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The "app_key" extra must be present. The value "rain" selects a layout with no colour
		// button, so butColor is wired only in the other layout.
		String appName = getIntent().getStringExtra("app_key");

        if (appName.equalsIgnoreCase("rain")) {

            setContentView(R.layout.rain_back_chooser_activity);
        }
        else {

            setContentView(R.layout.back_chooser_activity);
            findViewById(R.id.butColor).setOnClickListener(this);
        }

        findViewById(R.id.butCamera).setOnClickListener(this);
        findViewById(R.id.butGallery).setOnClickListener(this);
        findViewById(R.id.butInGallary).setOnClickListener(this);
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the gallery button asks for this permission, so a grant opens the gallery pick.
        if (requestCode == MPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE){
            // Opens the same gallery pick that onClick opens when the permission is already held.
            if(MPermission.verifyPermissions(grantResults)){
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, GALLERY);
            }else{
                Toast.makeText(this, "Permision not granted", Toast.LENGTH_LONG).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        MPermission mPermission = new MPermission(this);

        if (id == R.id.butCamera) {

            openCameraIntent();
        }
        else if (id == R.id.butGallery) {

            // Without the permission, a request is made and onRequestPermissionsResult opens the
            // pick after a grant.
            if(mPermission.checkPermissionForExternalStorage()){
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, GALLERY);
            }else{
                Toast.makeText(this,"We need this permission for save a picture", Toast.LENGTH_LONG).show();
                mPermission.requestPermissionForExternalStorage();
            }
        }
        else if (id == R.id.butColor) {

            Intent i = new Intent(this, ColorPickerActivity.class);
            // Passes the stored colour, or black when none is saved, so the picker opens on the
            // current choice.
            i.putExtra("color", prefs.getInt("back_color", Color.BLACK));
            startActivityForResult(i, COLOR);
        }
        else if (id == R.id.butInGallary) {

            Intent i = new Intent(this, SelectBackImgActivity.class);
            // The picker receives the resource ids and returns only the chosen index, under
            // "back_img_index".
            i.putExtra("back_imgs", backImgs);
            startActivityForResult(i, INTERNAL);
        }
    }

    private void openCameraIntent() {
        Intent pictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no installed app handles image capture.
        if(pictureIntent.resolveActivity(getPackageManager()) != null){
            //Create a file to store the image
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                photoFile = null;
                Toast.makeText(this, "Error while capturing image", Toast.LENGTH_LONG).show();
            }
            if (photoFile != null) {
                // The authority string must match a FileProvider declared in the manifest. The
                // camera app writes the photo to this content Uri rather than returning it in the
                // result data.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.landalin.backgroundlib.fileprovider",
                        photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "back_img";
        File storageDir =
        this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a generated part between prefix and suffix, so each capture gets
        // a new file, such as back_img plus digits plus .jpg, in the app's external pictures
        // folder.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The stored path is the file created before launching the capture. A cancelled capture
        // stores nothing.
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {

            Toast.makeText(BackChooserActivity.this, imageFilePath, Toast.LENGTH_LONG).show();
            Log.i("Tag: ","Receive the camera result");
            String result = imageFilePath;
            // An empty path stores COLOR as the source and an empty photo path, so the background
            // falls back to the saved colour.
            if (result.isEmpty()) {

                prefs.edit().putString("back_photo_path", "").commit();
                prefs.edit().putInt("back", COLOR).commit();
                Intent resultIntent = new Intent();
                Log.e("onActResBCH.back_key= ", Integer.toString(COLOR));
                // The result intent carries no extras; the caller sees only RESULT_OK.
                setResult(Activity.RESULT_OK, resultIntent);
                Toast.makeText(getBaseContext(), "Error while capturing image", Toast.LENGTH_LONG).show();
            }
            else {

                Log.i("back_photo_path: ", result);

                prefs.edit().putString("back_photo_path", result).commit();
                prefs.edit().putInt("back", CAMERA).commit();
                Intent resultIntent = new Intent();
                Log.e("onActResBCH.back_key= ", Integer.toString(CAMERA));
                setResult(Activity.RESULT_OK, resultIntent);

            }
        }
        else if (requestCode == GALLERY && resultCode == Activity.RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            // Reads the file path from the media store DATA column of the picked Uri, so the
            // stored value is a filesystem path, not the Uri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String backPhotoPath = cursor.getString(columnIndex);
            prefs.edit().putString("back_photo_path", backPhotoPath).commit();
            prefs.edit().putInt("back", GALLERY).commit();
            Log.e("BH.BCH.back_photo_path", String.valueOf(backPhotoPath));
            cursor.close();
        } else if (requestCode == COLOR && resultCode == Activity.RESULT_OK && data != null) {

            // data - Intent data from onActivityResult(int requestCode, int resultCode, Intent data)
            int backColor = data.getIntExtra("color", -1);

            // A missing extra gives -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
            prefs.edit().putInt("back_color", backColor).commit();
            prefs.edit().putInt("back", COLOR).commit();

            Log.i("BH.backColor= ", Integer.toString(backColor));

        } else if (requestCode == INTERNAL && resultCode == Activity.RESULT_OK && data != null) {

            // A missing extra gives index -1, which is stored unchanged.
            int backImgIndex = data.getIntExtra("back_img_index", -1);
            prefs.edit().putInt("back_img_index", backImgIndex).commit();
            prefs.edit().putInt("back", INTERNAL).commit();
            Log.e("BH.backImgIndex= ", Integer.toString(backImgIndex));
        }
        else if (resultCode != Activity.RESULT_CANCELED) {

            // Every other outcome but a cancelled pick, which keeps the choice, resets the
            // background to plain blue.
            prefs.edit().putInt("back_color", Color.BLUE).commit();
            prefs.edit().putInt("back", COLOR).commit();
        }

        // Every result closes the chooser, cancelled ones included.
        finish();
    }

}
