/*
 * Shared helpers for the app's activities: short toasts, a one-button alert, starting other
 * screens with flags or string extras, picking a gallery image and reading its file path, and
 * swapping fragments into a container. Subclasses supply only their layout and their setup code.
 */
package com.tellevex.earnezy.Utility;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: onCreate sets getActivityLayout() as the content view, then calls
 * initialize. The toolbar's Up arrow acts as back.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getActivityLayout();

    /**
     * Called after setContentView, so findViewById already works here.
     */
    public abstract void initialize(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        initialize(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // android.R.id.home is the Up arrow. Returning true stops further handling of the
            // item.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void alertMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means OK simply closes the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    public void sendToActivity(Class activity) {
        startActivity(new Intent(this, activity));
    }

    public void sendToActivity(Class activity, int flags) {
        Intent intent = new Intent(this, activity);
        intent.setFlags(flags);
        startActivity(intent);
    }

    // Each entry is "key;value" and becomes a string extra.
    public void sendToActivity(Class activity, String... input) {
        Intent intent = new Intent(this, activity);
        for (String entry : input) {
            // Splits at the first ";" only, so "title;a;b" gives key "title" and value "a;b".
            // Every entry needs at least one ";", or data[1] does not exist.
            String[] data = entry.split(";", 2);
            intent.putExtra(data[0], data[1]);
        }
        startActivity(intent);
    }

    // Opens the gallery (asking for the storage permission first); the result comes to onActivityResult.
    public void pickImage(int requestCode) {
        // Without the permission, this method sends the request with code 1 and returns. It does
        // not resume afterwards, so the caller must call it again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
        // Picks from the external images collection. The chosen item's content URI comes back as
        // the data of the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    // The file path of the image picked in the gallery, as ProfileActivity reads it.
    public String pickedImagePath(Intent data) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Reads the DATA column, the file path on disk, from the first row returned for the picked
        // URI.
        Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return path;
    }

    public void setFragment(Fragment fragment, int containerId) {
        // replace removes whatever fragment the container held. commit runs later on the main
        // thread, not immediately.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
