/*
 * Shows a one-column list of thumbnails for picking a background or a branch image, chosen by the
 * "key" extra. For branches, a tap returns the index and finishes. For backgrounds, position 0
 * opens the camera and position 1 the gallery, each after the storage permission is granted. Any
 * other background position saves INTERNAL and its index in wallpaper_settings. Camera and gallery
 * results come back through onActivityResult, which stores the photo path and then finishes.
 */
package com.landalin.rain;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.landalin.advert.Advert;
import com.landalin.backgroundlib.MyFileContentProvider;
import com.landalin.utils.Constants;
import com.landalin.utils.MPermission;

import java.io.File;

public class RecycledViewActivity extends AppCompatActivity {
    /**
     * Request codes; CAMERA, GALLERY and INTERNAL are also saved as the "back" preference to
     * record where the background comes from.
     */
    public static final int CAMERA = 1001;
    public static final int GALLERY = 1002;
    public static final int INTERNAL = 1003;

    /**
     * Remembers which picker a tap asked for, so the permission callback can resume it.
     */
    public int source = INTERNAL;
    Advert adverts;
    boolean[] unlocked;
    MySQLite dbHelper;
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycled_view);

        // The interstitial is set up here so it can be shown when a choice ends the activity.
        adverts = new Advert(this, null);
        adverts.initAdmobInterstitial(getString(R.string.admob_app_id), getString(R.string.inter_id));

        // Falls back to BACK when the extra is missing.
        int key = getIntent().getIntExtra("key", settingsactivity.BACK);
        rv = findViewById(R.id.rv1);

        // A span count of 1 gives a single vertical column.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
        rv.setHasFixedSize(true);

        // The row counts match the image lists, so a newly created database gets one row per
        // image.
        dbHelper = new MySQLite(this, Constants.backImgs.length, Constants.branchList.length);

        // For any other key, unlocked stays null.
        if (key == settingsactivity.BACK) {
            unlocked = dbHelper.getAll(MySQLite.TABLE_BACK);
        } else if (key == settingsactivity.BRANCH) {
            unlocked = dbHelper.getAll(MySQLite.TABLE_BRANCH);
        }

        // The adapter decodes every thumbnail in its constructor, before the list shows.
        RVAdapter adapter = new RVAdapter(this, key, unlocked);
        rv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedPreferences prefs = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
        // The camera writes through the provider URI, so the result is judged by whether
        // new_image.jpg exists in the files directory.
        if (requestCode == CAMERA && resultCode == RecycledViewActivity.RESULT_OK) {
            Log.i("Tag: ", "Receive the camera result");
            File newFile = new File(RecycledViewActivity.this.getFilesDir(), "new_image.jpg");
            if (!newFile.exists()) {
                // Clears any earlier path when the capture left no file.
                prefs.edit().putString("back_photo_path", "").commit();
                Toast.makeText(getBaseContext(), "Error while capturing image", Toast.LENGTH_LONG).show();
            } else {
                Log.i("back_photo_path: ", newFile.getAbsolutePath());
                prefs.edit().putString("back_photo_path", newFile.getAbsolutePath()).commit();
                prefs.edit().putInt("back", CAMERA).commit();

                Intent intent = new Intent();
                // Only this branch sets a result for the caller; the others rely on the
                // preferences.
                setResult(RESULT_OK, intent);
            }
        } else if (requestCode == GALLERY && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            // The MediaStore DATA column gives a file path for the picked image's URI.
            String photoPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            prefs.edit().putString("back_photo_path", photoPath).commit();
            prefs.edit().putInt("back", GALLERY).commit();
            Log.e("BH.BCH.back_photo_path", String.valueOf(photoPath));
            cursor.close();
        } else {
            // Every other case, including a cancelled camera or gallery pick, shows this toast.
            Toast.makeText(this, "Error while capturing image", Toast.LENGTH_LONG).show();
        }
        // Finishes in every case, so the caller reads the chosen source and path from
        // wallpaper_settings.
        finish();
    }

    public void startCameraIntent() {
        SharedPreferences prefs = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
        // Records the camera as the source before the capture starts.
        prefs.edit().putInt("back", CAMERA).commit();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written through the content provider URI rather than returned in the result
        // intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, MyFileContentProvider.CONTENT_URI);
        startActivityForResult(cameraIntent, CAMERA);
    }

    public void startGalleryIntent() {
        // The picked image's URI comes back in data.getData().
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled. source, set in onClick before the request, decides which
        // picker resumes after the grant.
        if (requestCode == MPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE) {
            if (MPermission.verifyPermissions(grantResults)) {
                if (source == CAMERA) {
                    startCameraIntent();
                } else if (source == GALLERY) {
                    startGalleryIntent();
                }
            } else {
                Toast.makeText(this, "Permision not granted", Toast.LENGTH_LONG).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.MyViewHolder> {

        Bitmap[] thumb;
        Activity activity;
        boolean[] unlocked;
        int key;

        /**
         * Loads backImgs for BACK and branchLandList for BRANCH; any other key leaves thumb null.
         * The unlocked flags are kept but are not used in binding.
         */
        public RVAdapter(Activity act, int key, boolean[] unlocked) {
            activity = act;
            this.unlocked = unlocked;
            this.key = key;
            if (key == settingsactivity.BACK) {
                loadThumbs(Constants.backImgs);
            } else if (key == settingsactivity.BRANCH) {
                loadThumbs(Constants.branchLandList);
            }
        }

        /**
         * Each image is decoded and scaled to 500 by 500 without filtering; all of them stay in
         * memory until recycleThumbs.
         */
        private void loadThumbs(int[] imgs) {
            thumb = new Bitmap[imgs.length];
            for (int i = 0; i < imgs.length; i++) {
                thumb[i] = BitmapFactory.decodeResource(activity.getResources(), imgs[i]);
                int wd = 500;
                thumb[i] = Bitmap.createScaledBitmap(thumb[i], wd, wd, false);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item, parent, false);
            MyViewHolder pvh = new MyViewHolder(view);
            pvh.act = activity;
            return pvh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
            // Position maps straight to the thumbnail index, so in background mode the tiles at 0
            // and 1 show backImgs[0] and backImgs[1].
            myViewHolder.backImg.setImageBitmap(thumb[i]);
            // The lock overlay is hidden on every row.
            myViewHolder.unlock.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return thumb.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CardView cv;
            ImageView backImg;
            Activity act;
            ImageView unlock;

            MyViewHolder(View itemView) {
                super(itemView);
                // Makes the whole row clickable.
                itemView.setOnClickListener(this);
                cv = itemView.findViewById(R.id.cv);
                backImg = itemView.findViewById(R.id.back_img);
                unlock = itemView.findViewById(R.id.unlock);
            }

            /**
             * Called just before the activity finishes. The list lets go of the adapter first, so
             * no view still shows a thumbnail and nothing binds or counts items once thumb is null.
             */
            public void recycleThumbs() {
                if (thumb == null) {
                    return;
                }
                rv.setAdapter(null);
                for (int i = 0; i < thumb.length; i++) {
                    if (thumb[i] != null) {
                        thumb[i].recycle();
                    }
                }
                thumb = null;
            }

            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);

                int position = getAdapterPosition();
                if (key == settingsactivity.BRANCH) {
                    Intent intent = new Intent();
                    // The branch choice goes back only through the result intent; nothing is
                    // written to preferences.
                    intent.putExtra("branch_img_index", position);

                    // Thumbnails are recycled before finishing, while no view still shows them.
                    recycleThumbs();

                    act.setResult(RESULT_OK, intent);
                    act.finish();
                    // The interstitial is requested after finish has been called.
                    adverts.displayInterstitial(0);
                } else {
                    int result = 0;
                    if (position == 0) {
                        source = CAMERA;
                        MPermission perm = new MPermission(activity);
                        // If the permission is missing, the request's answer arrives in
                        // onRequestPermissionsResult, which reads source to continue.
                        if (perm.checkPermissionForExternalStorage()) {
                            startCameraIntent();
                        } else {
                            Toast.makeText(activity, "We need this permission for save a picture", Toast.LENGTH_LONG).show();
                            perm.requestPermissionForExternalStorage();
                        }
                    } else if (position == 1) {
                        source = GALLERY;
                        MPermission perm = new MPermission(activity);
                        if (perm.checkPermissionForExternalStorage()) {
                            startGalleryIntent();
                        } else {
                            Toast.makeText(activity, "We need this permission for save a picture", Toast.LENGTH_LONG).show();
                            perm.requestPermissionForExternalStorage();
                        }
                    } else {
                        Intent intent = new Intent();
                        result = RESULT_OK;
                        // The index goes both into the result intent and into preferences,
                        // together with INTERNAL as the source.
                        intent.putExtra("back_img_index", position);
                        prefs.edit().putInt("back", INTERNAL).commit();
                        prefs.edit().putInt("back_img_index", position).commit();

                        recycleThumbs();
                        act.setResult(result, intent);
                        act.finish();
                        adverts.displayInterstitial(0);
                    }
                }
            }
        }
    }
}
