/*
 * A screen for making a new post: the user picks a gallery image and types a title, and both go as
 * one multipart request through ApiConfig.uploadPost. The image button opens the gallery with
 * request code 0, and onActivityResult stores the chosen file path in mediaPath. The post button
 * checks that path before uploading. The server's message is always shown, and the screen closes
 * only when the reply reports success.
 */
package com.tellevex.earnezy.SocialMedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploadDemo extends BaseActivity implements View.OnClickListener {
    private EditText title;
    /**
     * Stays "" until a picture is chosen, and the post button reads "" as no image.
     */
    private String mediaPath = "";

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("New Post");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title = findViewById(R.id.title);
        findViewById(R.id.choose_image).setOnClickListener(this);
        findViewById(R.id.post).setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_image_upload;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_image:
                // Code 0 must match the check in onActivityResult. Without the storage permission,
                // pickImage only asks for it, and the user has to tap again.
                pickImage(0);
                break;
            case R.id.post:
                // The title is checked before the image, so each tap reports one problem. The
                // title is not trimmed, so spaces alone count as a title.
                if (title.getText().toString().equalsIgnoreCase("")) {
                    title.setError("Please Enter Title");
                } else if (mediaPath.equalsIgnoreCase("")) {
                    toastMessage("Please Choose an Image");
                } else {
                    upload();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        try {
            // Any other request code, a cancelled pick or a missing intent keeps the earlier path.
            // A failure while reading the path is only printed.
            if (reqCode == 0 && resultCode == RESULT_OK && data != null) {
                mediaPath = pickedImagePath(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upload() {
        File file = new File(mediaPath);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
        RequestBody titleBody = RequestBody.create(MediaType.parse("text/plain"), title.getText().toString());
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), AppPref.getInstance().getUSERID());
        // A new Retrofit client and service proxy are built for every upload.
        ApiConfig getResponse = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ServerResponse> call = getResponse.uploadPost(fileToUpload, titleBody, user_id);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                ServerResponse serverResponse = response.body();
                // A non-2xx status or an unparsable reply gives a null body, which shows the same
                // message as a network failure.
                if (serverResponse == null) {
                    toastMessage("Some Error Occurred, Please try again");
                    return;
                }
                toastMessage(serverResponse.getMessage());
                if (serverResponse.getSuccess()) {
                    // The screen closes only on success, so after a refused upload the title and
                    // image stay in place for another try.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                toastMessage("Some Error Occurred, Please try again");
            }
        });
    }
}
