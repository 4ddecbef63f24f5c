/*
 * Shows the signed-in user's profile and lets them change their picture. Name and email come from
 * values stored in AppPref, while the follower, post and lead counts, the profile picture and the
 * paid status are fetched from the server when the view is set up. Tapping the round picture opens
 * the gallery, and onActivityResult turns the chosen image into a file path in mediaPath. It
 * previews that image and hands it to uploadprofilepic, which sends it with the user id as a
 * multipart upload. onClick sends the other tapped items to the edit profile, change password,
 * bank account and user posts screens.
 */
package com.tellevex.earnezy.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;
import com.tellevex.earnezy.Activity.BankAccountActivity;
import com.tellevex.earnezy.Activity.ChangePasswordActivity;
import com.tellevex.earnezy.Activity.EditProfileActivity;
import com.tellevex.earnezy.Activity.UserPosts;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.SocialMedia.ApiConfig;
import com.tellevex.earnezy.SocialMedia.AppConfig;
import com.tellevex.earnezy.SocialMedia.ServerResponse;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    private TextView name;
    private ImageView user;
    private Button see_posts;
    private TextView followers_num, posts_num, leads_num;
    private CircleImageView circleimage;
    /**
     * Absolute file path of the last picked image. It is set in onActivityResult and read by
     * uploadprofilepic, and it stays empty until a pick succeeds.
     */
    private String mediaPath = "";
    /**
     * Paid badge, made visible only when the profile reply reports paid as 1.
     */
    private ImageView gold_memeber;


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initializeView(View v) {

        LinearLayout banner_container = v.findViewById(R.id.banner_container);
        // Initializes the ad SDK with the host activity before the rest of the view is bound.
        AudienceNetworkAds.initialize(getActivity());

        user = v.findViewById(R.id.user);
        see_posts = v.findViewById(R.id.see_posts);
        circleimage = v.findViewById(R.id.circleimage);
        TextView edit_profile = v.findViewById(R.id.edit_profile);
        TextView change_password = v.findViewById(R.id.change_password);
        TextView bank_account = v.findViewById(R.id.bank_account);
        gold_memeber = v.findViewById(R.id.gold_memeber);
        edit_profile.setOnClickListener(this);
        change_password.setOnClickListener(this);
        bank_account.setOnClickListener(this);
        see_posts.setOnClickListener(this);
        circleimage.setOnClickListener(this);

        name = v.findViewById(R.id.name);
        TextView email = v.findViewById(R.id.email);
        // Name and email are shown from locally stored preferences, not from the server call
        // below.
        name.setText(AppPref.getInstance().getNAME());
        email.setText(AppPref.getInstance().getEMAIL());
        followers_num = v.findViewById(R.id.followers_num);
        posts_num = v.findViewById(R.id.posts_num);
        leads_num = v.findViewById(R.id.leads_num);

        // Runs last because its callback writes into the count views and badge bound above.
        getUserSocialProfile();

    }

    /**
     * Request code 0 here is the value onActivityResult checks to recognise the gallery result.
     */
    private void pickImage() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Set the type to display only images
        galleryIntent.setType("image/*");
        // Start the Intent
        startActivityForResult(galleryIntent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with returned data under request code 0 is handled, so a
        // cancelled pick or any other request is ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            try {

                Uri imagePath = data.getData();
                // Asks the content provider for the DATA column of the picked URI to get a
                // filesystem path, because the upload builds a File from a path.
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(imagePath, projection, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(projection[0]);
                mediaPath = cursor.getString(columnIndex);
                cursor.close();
                // The preview is shown before the server confirms, so a failed upload still leaves
                // the new picture on screen, with an error toast.
                circleimage.setImageBitmap(BitmapFactory.decodeFile(mediaPath));
                uploadprofilepic();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the picked file, its name and the stored user id as three multipart parts through
     * Retrofit. The call runs asynchronously and reports back only through toasts or the log.
     */
    private void uploadprofilepic() {
        File file = new File(mediaPath);
        // Parsing any Media type file
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), AppPref.getInstance().getUSERID());
        ApiConfig getResponse = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ServerResponse> call = getResponse.uploadFile(fileToUpload, filename, user_id);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                ServerResponse serverResponse = response.body();
                if (serverResponse != null) {
                    // Both branches show the server's message, so success and failure look the
                    // same to the user apart from the text. The toasts use the picture's context,
                    // which stays valid after the user has left this screen.
                    if (serverResponse.getSuccess()) {
                        Toast.makeText(circleimage.getContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(circleimage.getContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Retrofit gives a null body when the reply could not be turned into a
                    // ServerResponse, for example on an error HTTP status, and then only the raw
                    // response is logged.
                    Log.v("Response", response.toString());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Covers network failures and unreadable replies, shown with a fixed message
                // instead of a server text.
                Toast.makeText(circleimage.getContext(), "Some Error Occurred, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a form body such as user_id=42 for stored id 42, runs it through ApiConsumer with
     * request code 0 and a loading message, and parses the reply as one JSON object.
     */
    private void getUserSocialProfile() {
        StringBuilder body = new StringBuilder();
        body.append("user_id=").append(AppPref.getInstance().getUSERID());
        new ApiConsumer(getActivity(), AppUrl.GET_USER_SOCIAL_PROFILE, 0, body.toString(), true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("responsedata", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if any of these five keys is absent, so one missing key
                    // skips every view update below through the catch.
                    String followers = jsonObject.getString("followers");
                    String posts = jsonObject.getString("posts");
                    String leads = jsonObject.getString("leads");
                    String profile_pic = jsonObject.getString("profile_pic");
                    String paid = jsonObject.getString("paid");

                    followers_num.setText(followers);
                    posts_num.setText(posts);
                    leads_num.setText(leads);

                    // Only a paid value of exactly 1 shows the badge; any other value, such as 0,
                    // hides it.
                    if (paid.equalsIgnoreCase("1")){
                        gold_memeber.setVisibility(View.VISIBLE);
                    }else {
                        gold_memeber.setVisibility(View.GONE);
                    }

                    // Stores the latest paid flag in AppPref so it can be read later without
                    // another request.
                    AppPref.getInstance().setPAID(paid);

                    // The server's profile_pic value is appended to a fixed base address and
                    // loaded into the top image, with a placeholder drawable shown until it
                    // arrives.
                    Picasso.with(getActivity()).load("https://shop-api.example/android_shop/" + profile_pic).placeholder(R.drawable.background).into(user);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; ids that are not listed do nothing.
        switch (v.getId()) {
            case R.id.circleimage:
                pickImage();
                break;
            case R.id.edit_profile:
                sendToActivity(EditProfileActivity.class);
                break;
            case R.id.change_password:
                sendToActivity(ChangePasswordActivity.class);
                break;
            case R.id.bank_account:
                sendToActivity(BankAccountActivity.class);
                break;
            case R.id.see_posts:
                sendToActivity(UserPosts.class);
                break;
        }

    }
}
