package com.tellevex.earnezy.Utility;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: onCreate sets getActivityLayout() as the content view, then calls
 * initialize. The toolbar's Up arrow acts as back.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getActivityLayout();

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
            String[] data = entry.split(";", 2);
            intent.putExtra(data[0], data[1]);
        }
        startActivity(intent);
    }

    public void setFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
