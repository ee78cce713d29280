/*
 * Lets the user pick a gallery picture as the background image, preview it and save its file path.
 * Change checks permissions and opens the picker. onActivityResult turns the chosen URI into a
 * file path, previews it and swaps Change for Save. onSaveClick stores the path in AppState, sets
 * the wallpaper status to 3 and swaps the buttons back. Every permission request uses code 101.
 */
package ru.zallalio.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.ToolbarHost;
import app.ui.LocationActivity;
import app.util.AppState;

public class ChnageFonActivity extends LocationActivity implements ToolbarHost {
    @BindView(R.id.btn_change)
    public View mChange;

    @BindView(R.id.iv_fon)
    public ImageView mFon;

    @BindView(R.id.btn_save)
    public View mSave;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    /**
     * Holds the file path of the last pick, set in onActivityResult once a path was resolved and
     * read by onSaveClick.
     */
    public String selectedImagePath;

    /**
     * On Android 13 and later, READ_MEDIA_IMAGES is requested together with the two older storage
     * permissions. Below that, only read and write storage are requested.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChnageFonActivity.class));
    }

    @Override
    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7312 matches the request code used to launch the picker in onChangeClick.
        if (resultCode == RESULT_OK) {
            if (requestCode == 7312 && data != null) {
                Uri selectedImageUri = data.getData();
                // The _data column holds a file system path, which BitmapFactory.decodeFile needs
                // in place of the content URI.
                String[] filePathColumn = {"_data"};
                // A provider may give no cursor, no row or no such column: then no picture is taken.
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                if (cursor == null) return;
                String imagePath = null;
                try {
                    if (cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) >= 0)
                        imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                } finally {
                    cursor.close();
                }
                if (imagePath == null) return;
                try {
                    this.mFon.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    this.selectedImagePath = imagePath;
                    // Swaps the Change button for Save.
                    this.mChange.setVisibility(View.GONE);
                    this.mSave.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.btn_change)
    public void onChangeClick(View view) {
        // On Android 13 and later only READ_MEDIA_IMAGES decides. On older versions both read and
        // write storage must be granted. Without them the picker is not opened and permissions are
        // requested instead.
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            if (granted) {
                startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 7312);
                return;
            } else {
                requestStoragePermissions();
                return;
            }
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        if (granted && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 7312);
        } else {
            requestStoragePermissions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Storage permissions are requested on each creation when read or write is missing. The
        // request does not hold up the rest of setup.
        boolean readGranted = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_photo);
        ButterKnife.bind(this);
        // Shows the system wallpaper behind the activity through a transparent window background.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            readGranted = false;
        }
        if (!readGranted || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissions();
        }
        this.mToolbar.setTitle(R.string.change_photo);
        try {
            // Previews the saved image first; a missing or undecodable file gives a null bitmap
            // and leaves the layout's default. When the wallpaper status is 1 and read permission
            // is held, the system wallpaper drawable replaces that preview.
            Bitmap bitmap = BitmapFactory.decodeFile(AppState.getFonPath());
            if (bitmap != null) {
                this.mFon.setImageBitmap(bitmap);
            }
            if (AppState.getLockscreenWallpaperStatus().intValue() == 1 && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                this.mFon.setImageDrawable(WallpaperManager.getInstance(this).getDrawable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick(View view) {
        // Stores the path from the last pick. Status 3 overwrites the value 1 that onCreate checks
        // before showing the system wallpaper.
        AppState.setFonPath(this.selectedImagePath);
        this.mChange.setVisibility(View.VISIBLE);
        this.mSave.setVisibility(View.GONE);
        AppState.setLockscreenWallpaperStatus(3);
    }
}
