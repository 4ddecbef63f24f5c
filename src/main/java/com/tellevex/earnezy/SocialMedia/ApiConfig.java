/*
 * Declares three multipart POST endpoints for Retrofit, each sending file parts plus plain-text
 * fields to a script under the base address AppConfig supplies. Every call answers with a
 * ServerResponse that Gson builds from the reply.
 */
package com.tellevex.earnezy.SocialMedia;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiConfig {
    @Multipart
    @POST("upload_profile_pic.php")
    Call<ServerResponse> uploadFile(@Part MultipartBody.Part file, @Part("filename") RequestBody filename, @Part("user_id") RequestBody userId);

    /**
     * The two file parts carry no name here, so each one's form field name comes from how the
     * caller built the Part.
     */
    @Multipart
    @POST("upload_kyc.php")
    Call<ServerResponse> uploadKyc(@Part MultipartBody.Part front, @Part MultipartBody.Part back, @Part("user_id") RequestBody userId);

    @Multipart
    @POST("upload_post.php")
    Call<ServerResponse> uploadPost(@Part MultipartBody.Part file, @Part("title") RequestBody title, @Part("user_id") RequestBody userId);
}
