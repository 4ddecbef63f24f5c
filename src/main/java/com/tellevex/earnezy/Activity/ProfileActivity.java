/*
 * Shows the signed-in user's profile and lets them replace the profile picture. Name and email
 * come from AppPref, while the follower, post and lead counts, the paid flag and the picture come
 * from a server call started at the end of initialize. Tapping the round image opens the gallery
 * if storage read permission is already held, and otherwise only requests that permission.
 * onActivityResult turns the picked image into a downscaled JPEG in the cache, shows it, and hands
 * its path to uploadprofilepic through the shared mediaPath field. uploadprofilepic sends the file
 * with the user id as a multipart Retrofit request and toasts the server's message.
 */
package com.tellevex.earnezy.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.SocialMedia.ApiConfig;
import com.tellevex.earnezy.SocialMedia.AppConfig;
import com.tellevex.earnezy.SocialMedia.ServerResponse;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    private TextView name, followers_num, posts_num, leads_num;
    private CircleImageView circleimage;
    private Button see_posts;
    private ImageView user;
    private ImageView gold_memeber;
    /**
     * Path of the image to upload. It starts empty. onActivityResult sets it first to the gallery
     * file and then to the cache copy. uploadprofilepic reads it, so it must be set before that
     * call.
     */
    private String mediaPath = "";

    @Override
    public int getActivityLayout() {
        return R.layout.fragment_profile;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initialize(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        AudienceNetworkAds.initialize(this);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        user = findViewById(R.id.user);
        see_posts = findViewById(R.id.see_posts);
        circleimage = findViewById(R.id.circleimage);
        gold_memeber = findViewById(R.id.gold_memeber);
        TextView edit_profile = findViewById(R.id.edit_profile);
        TextView change_password = findViewById(R.id.change_password);
        TextView bank_account = findViewById(R.id.bank_account);

        edit_profile.setOnClickListener(this);
        change_password.setOnClickListener(this);
        bank_account.setOnClickListener(this);
        see_posts.setOnClickListener(this);
        circleimage.setOnClickListener(this);

        name = findViewById(R.id.name);
        TextView email = findViewById(R.id.email);


        name.setText(AppPref.getInstance().getNAME());
        email.setText(AppPref.getInstance().getEMAIL());
        followers_num = findViewById(R.id.followers_num);
        posts_num = findViewById(R.id.posts_num);
        leads_num = findViewById(R.id.leads_num);
        // Called after every view it touches has been looked up, because its response handler
        // writes into the count views, the gold badge and circleimage.
        getUserSocialProfile();
    }

    // method calls to pick image from gallery
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // onActivityResult uses request code 0 to recognise this gallery result.
        startActivityForResult(intent, 0);
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        try {
            // Cancelled picks, other request codes and a missing result intent are ignored, so
            // there is no Uri to resolve.
            if (reqCode == 0 && resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                // Queries the DATA column, which holds the file-system path of the picked image;
                // decodeFile and File need a path, not a content Uri.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                // Only the first row is read, since a single picked Uri yields one image.
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                mediaPath = cursor.getString(columnIndex);
                cursor.close();


                // downscale the picked image into a copy of the same name in the app's cache; the
                // original file stays as it is
                Bitmap bitmap = decodeFile(new File(mediaPath), 600,
                        200);
                // Only the original file name is kept, so /…/IMG_1.jpg becomes
                // <cacheDir>/IMG_1.jpg. From here on mediaPath names this copy.
                mediaPath = new File(getCacheDir(), new File(mediaPath).getName()).getPath();
                FileOutputStream out = new FileOutputStream(mediaPath);
                // Quality 100 keeps JPEG loss minimal. The size reduction comes from the
                // inSampleSize chosen in decodeFile.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

                circleimage.setImageBitmap(bitmap);
                // The upload starts as soon as the preview is set, with no separate confirm step.
                uploadprofilepic();

            }

        } catch (Exception e) {
            // A failure anywhere above, such as a null cursor or a null bitmap reaching compress,
            // ends up here and is only printed. In that case nothing is shown or uploaded.
            e.printStackTrace();
        }

    }

    /**
     * Builds and sends the multipart upload for the file at mediaPath, using the user id from
     * AppPref.
     */
    private void uploadprofilepic() {
        //creating a file (mediaPath is the full path of image)
        File file = new File(mediaPath);
        try {

            // If Compressor throws, file still points at the cache copy, and that copy is uploaded
            // as it is.
            file = new Compressor(this).compressToFile(file);
        } catch (Exception e) {
            e.printStackTrace();

        }

        //creating request body for file
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        // The form part is named file and carries the file's own name, which is also sent
        // separately as the filename field.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), AppPref.getInstance().getUSERID());
        Retrofit retrofit = AppConfig.getRetrofit();
        // creating our api
        ApiConfig getResponse = retrofit.create(ApiConfig.class);

        // The arguments go in the order uploadFile takes them: the file part, its name, then the
        // user id.
        Call<ServerResponse> call = getResponse.uploadFile(fileToUpload, filename, user_id);

        //finally performing the call
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {

                ServerResponse serverResponse = response.body();
                // Retrofit gives a null body for a non-2xx response, and that case is only logged,
                // not shown to the user.
                if (serverResponse != null) {
                    // Both outcomes show the server's own message. Only the toast text differs.
                    if (serverResponse.getSuccess()) {
                        Toast.makeText(ProfileActivity.this, serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProfileActivity.this, serverResponse.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Log.v("Response", response.toString());

                }

            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted to
                // ServerResponse.
                Toast.makeText(ProfileActivity.this, "Some Error Occurred, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserSocialProfile() {
        // The request carries a single parameter, user_id, taken from the id stored in AppPref.
        String parameters = "user_id=" + AppPref.getInstance().getUSERID();
        ApiConsumer getUserSocialProfile = new ApiConsumer(this, AppUrl.GET_USER_SOCIAL_PROFILE, 0, parameters, true, "loading ...", new ApiResponse() {
            @SuppressLint("SetTextI18n")
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("responsedata", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if any of these five keys is missing. Since every value is
                    // parsed before any view is updated, a missing key leaves all views and prefs
                    // unchanged.
                    String followers = jsonObject.getString("followers");
                    String posts = jsonObject.getString("posts");
                    String leads = jsonObject.getString("leads");
                    String profile_pic = jsonObject.getString("profile_pic");
                    String paid = jsonObject.getString("paid");

                    followers_num.setText(followers);
                    posts_num.setText(posts);
                    leads_num.setText(leads);

                    // Only the string 1 shows the gold badge. Any other value, such as 0 or an
                    // empty string, hides it.
                    if (paid.equalsIgnoreCase("1")) {
                        gold_memeber.setVisibility(View.VISIBLE);
                    } else {
                        gold_memeber.setVisibility(View.GONE);

                    }

                    // Both values are stored in AppPref first, and the picture URL is then built
                    // from the stored profile_pic value.
                    AppPref.getInstance().setPAID(paid);
                    AppPref.getInstance().setPROFILE_PIC(profile_pic);
                    // The user drawable is shown while the picture loads.
                    Picasso.with(ProfileActivity.this).load("https://app-host.example/android_shop/" + AppPref.getInstance().getPROFILE_PIC()).placeholder(R.drawable.user).into(circleimage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getUserSocialProfile.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_account:
                sendToActivity(BankAccountActivity.class);
                break;
            case R.id.edit_profile:
                sendToActivity(EditProfileActivity.class);
                break;
            case R.id.change_password:
                sendToActivity(ChangePasswordActivity.class);
                break;
            case R.id.see_posts:
                sendToActivity(UserPosts.class);
                break;
            case R.id.circleimage:
                // Permission request code 1. When the permission is already held, the gallery
                // opens at once; otherwise only the system permission dialog appears.
                if (ContextCompat.checkSelfPermission(ProfileActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    pickImage();
                }
                break;
        }
    }

    //decode bitmap from file
    public static Bitmap decodeFile(File file, int WIDTH, int HIGHT) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            final int REQUIRED_WIDTH = WIDTH;
            final int REQUIRED_HIGHT = HIGHT;
            int scale = 1;
            // Doubles scale while a further halving would still leave both sides at or above the
            // requested size. For 4000x3000 with 600 and 200: scale 1 gives 2000/1500, so scale
            // becomes 2. That gives 1000/750, so scale becomes 4. Then 500 < 600 stops the loop,
            // and the image decodes at 1000x750.
            while (options.outWidth / scale / 2 >= REQUIRED_WIDTH
                    && options.outHeight / scale / 2 >= REQUIRED_HIGHT)
                scale *= 2;
            // A fresh Options object has inJustDecodeBounds false, so this second decode produces
            // real pixels at the chosen power-of-two sample size.
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            return BitmapFactory.decodeFile(file.getPath(), options2);
        } catch (Exception e) {
        }
        // null is returned when decoding throws; BitmapFactory also returns null for a file it
        // cannot decode.
        return null;
    }

}
