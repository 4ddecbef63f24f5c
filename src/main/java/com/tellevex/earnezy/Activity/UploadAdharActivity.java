/*
 * Collects images of the front and back of an Aadhaar card and uploads both with the user id as
 * one multipart request through Retrofit. pickImage is started with request code 0 or 1, and
 * onActivityResult stores the returned path in frontPath or backPath by that code. upload is
 * reached only once both paths are set. A successful reply records KYC as "2" in AppPref and swaps
 * this screen for KycPendingActivity.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.SocialMedia.ApiConfig;
import com.tellevex.earnezy.SocialMedia.AppConfig;
import com.tellevex.earnezy.SocialMedia.ServerResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadAdharActivity extends BaseActivity implements View.OnClickListener {
    /**
     * An empty string means that side has not been chosen yet; the upload button checks both
     * before sending.
     */
    private String frontPath = "", backPath = "";

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Upload Aadhaar");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.choose_front).setOnClickListener(this);
        findViewById(R.id.choose_back).setOnClickListener(this);
        findViewById(R.id.upload).setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_upload_adhar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_front:
                // The request code passed here must match the one tested in onActivityResult: 0
                // fills frontPath and 1 fills backPath.
                pickImage(0);
                break;
            case R.id.choose_back:
                pickImage(1);
                break;
            case R.id.upload:
                if (frontPath.equalsIgnoreCase("") || backPath.equalsIgnoreCase("")) {
                    toastMessage("Please Choose Aadhaar Front and Back");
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
            // A cancelled pick or a null result leaves the earlier path in place, so picking again
            // replaces it only on success.
            if (resultCode == RESULT_OK && data != null) {
                String path = pickedImagePath(data);
                if (reqCode == 0) {
                    frontPath = path;
                } else if (reqCode == 1) {
                    backPath = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MultipartBody.Part part(String name, String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
    }

    private void upload() {
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), AppPref.getInstance().getUSERID());
        ApiConfig getResponse = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ServerResponse> call = getResponse.uploadKyc(part("front", frontPath), part("back", backPath), user_id);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // Retrofit's body() is null for an unsuccessful HTTP response, and that case gets
                // the generic error.
                ServerResponse serverResponse = response.body();
                if (serverResponse == null) {
                    toastMessage("Some Error Occurred, Please try again");
                    return;
                }
                toastMessage(serverResponse.getMessage());
                // When success is true, "2" is stored for KYC, the pending screen opens and this
                // one finishes, so Back does not return to the form. When it is false, the message
                // is shown and the user can upload again.
                if (serverResponse.getSuccess()) {
                    AppPref.getInstance().setKYC("2");
                    sendToActivity(KycPendingActivity.class);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Reached on a network or conversion failure; the chosen paths are kept, so
                // pressing upload again resends the same files.
                toastMessage("Some Error Occurred, Please try again");
            }
        });
    }
}
