/*
 * Shows another user's profile, with follower, post and lead counts, a profile picture, that
 * user's posts and a follow/unfollow button. initialize reads user_id and name from the intent
 * extras and sends two requests, one for the counts and one for the post list. The post list is
 * parsed into postModels and bound through a SingleAdapter that calls back into getAdapterView for
 * each row. A third request for the follow state goes out unless the profile belongs to the
 * signed-in user. The button's text is the only follow state kept: onClick reads it to choose
 * between following and unfollowing, and either request closes the screen once answered.
 */
package com.tellevex.earnezy.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.PostModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.UtilityClass;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ReturnView for row binding and OnClickListener for the follow button, which is the
 * only view registered with this listener.
 */
public class UserProfile extends BaseActivity implements SingleAdapter.ReturnView,View.OnClickListener {

    private TextView followers_num;
    private TextView posts_num;
    private TextView leads_num;
    private CircleImageView profile_image ;
    private Button follow_button;

    private ListView listView;

    /**
     * Filled only by getPosts, which clears it at the start of each parse, and read by the adapter
     * built over it.
     */
    private ArrayList<PostModel> postModels = new ArrayList<>();
    private SingleAdapter singleAdapter ;

    /**
     * The profile being viewed, taken from the "user_id" extra. It stays at its initial value when
     * there are no extras. The follow-status, follow and unfollow requests send it as the target,
     * while the stored user ID is sent as the follower.
     */
    private String user_id="";

    @Override
    public int getActivityLayout() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.listview);
        followers_num = (TextView)findViewById(R.id.followers_num) ;
        posts_num = (TextView)findViewById(R.id.posts_num) ;
        leads_num = (TextView)findViewById(R.id.leads_num) ;
        profile_image=(CircleImageView)findViewById(R.id.profile_image);
        // The username view is looked up inside the toolbar, and it receives the "name" extra when
        // extras are present.
        TextView title=(TextView)toolbar.findViewById(R.id.username);
        follow_button=(Button)findViewById(R.id.follow_button);
        // With no extras, none of the profile or post requests are sent and the toolbar title is
        // left unchanged.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
           user_id = getIntent().getExtras().getString("user_id");
           // Each request updates only its own views, so neither depends on the other's reply.
           getUserSocialProfile(user_id);
            getPosts(user_id);
            title.setText(extras.getString("name"));
        }

        // no follow button on the user's own profile
        if(AppPref.getInstance().getUSERID().equalsIgnoreCase(user_id)){
            // The ID comparison ignores case. On the own-profile branch the listener is never
            // registered and the follow status is never fetched.
            follow_button.setVisibility(View.GONE);
        } else {
            // Registered only here, so onClick can be reached from the button only on someone
            // else's profile.
            follow_button.setOnClickListener(this);
            getFollowstatus();
        }


    }


    /**
     * Expects the reply body to be a bare integer. For example, "1" sets the text to "Following"
     * and "0" sets it to "FOLLOW". A non-integer reply makes parseInt throw, the catch logs it,
     * and the button keeps whatever text it had.
     */
    private void getFollowstatus() {
        String params = "user_id=" + user_id + "&follower_id=" + AppPref.getInstance().getUSERID();

        new ApiConsumer(this, AppUrl.IS_FOLLOWING, 0, params, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String result, int requestCode) {
                try {
                    Log.d("responsedata", result);
                    int res = Integer.parseInt(result);
                    if (res > 0) {
                        follow_button.setText("Following");
                    } else {
                        follow_button.setText("FOLLOW");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Expects a JSON object with four keys. All four are read before any view is set, so a missing
     * key throws and leaves every count and the picture unchanged. The counts are shown exactly as
     * the server sends them.
     */
    private void getUserSocialProfile(String user_id){
        String params = "user_id="+user_id;
        new ApiConsumer(this, AppUrl.GET_USER_SOCIAL_PROFILE, 0, params, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String result, int requestCode) {
                try {
                    Log.d("responsedata", result);
                    JSONObject jsonObject = new JSONObject(result);

                    String followers = jsonObject.getString("followers");
                    String posts = jsonObject.getString("posts");
                    String leads = jsonObject.getString("leads");
                    String profile_pic = jsonObject.getString("profile_pic");

                    followers_num.setText(followers);
                    posts_num.setText(posts);
                    leads_num.setText(leads);
                    Picasso.with(UserProfile.this)
                            .load("https://app-host.example/android_shop/" + profile_pic)
                            .placeholder(R.drawable.user)
                            .into(profile_image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * The parameter shadows the field of the same name, and initialize passes that field in.
     * Parsing matches the own-posts screen. There is no refresh layout here, so a failed parse is
     * only logged.
     */
    private void getPosts(String user_id){

        String params = "user_id=" + user_id;

        new ApiConsumer(this, AppUrl.GET_USER_POSTS, 0, params, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String result, int requestCode) {
                try {
                    postModels.clear();

                    PostModel postModel = null;
                    Log.d("responseData", result);
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String id = jsonObject.getString("id");
                        // getString throws on any missing key, which stops the loop. Posts parsed
                        // before the failing element stay in postModels, but no adapter is built
                        // for this reply.
                        String name = jsonObject.getString("name");
                        String title = jsonObject.getString("title");
                        String image = jsonObject.getString("filepath");
                        String type = jsonObject.getString("type");
                        String upvote = jsonObject.getString("upvote");
                        String comments = jsonObject.getString("comments");
                        String date = jsonObject.getString("date");
                        // The value under key "0" is passed to PostModel together with the other
                        // fields.
                        String like = jsonObject.getString("0");
                        String profile_pic=jsonObject.getString("profile_pic");

                        String thumbnail = jsonObject.getString("thumbnail");

                        // Non-empty dates are reformatted by UtilityClass.getDate, and an empty
                        // date is stored as-is.
                        if (date != null && !date.equalsIgnoreCase("")) {
                            date = UtilityClass.getDate(date);
                        }

                        // continue skips the fallback constructor. If the video constructor
                        // throws, the post is still added through the fallback constructor below.
                        if (type.equalsIgnoreCase("video")) {
                            try {
                                postModel = new PostModel(id, name, title, image, type, upvote, comments, date, like, thumbnail, profile_pic);
                                postModels.add(postModel);
                                continue;
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        // non-video posts, and video posts that failed above, are added without a thumbnail
                        postModel = new PostModel(id, name, title, image, type, upvote, comments, date, like, null, "",profile_pic);
                        postModels.add(postModel);

                    }


                    // A new adapter is built for each reply and replaces the one on the ListView,
                    // which returns the list to its top.
                    singleAdapter = new SingleAdapter(UserProfile.this, R.layout.layout_news_singleitem, postModels, UserProfile.this, 0);

                    listView.setAdapter(singleAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).execute();

    }
    /**
     * Binds one row for the adapter. The binding matches the own-posts screen: counts, date, the
     * uploader's name in the header, the post title in the description, and the uploader's picture
     * with a placeholder. The row's follow label is hidden, and no click is attached to the
     * uploader area.
     */
    @Override
    public void getAdapterView(View view, List data, final int position, int from) {
        final PostModel newsModel = (PostModel) data.get(position);

        ImageView likeImage = (ImageView) view.findViewById(R.id.like_btn);
        LinearLayout likeArea = (LinearLayout) view.findViewById(R.id.likeArea);
        LinearLayout commentArea = (LinearLayout) view.findViewById(R.id.commentArea);
        LinearLayout shareArea = (LinearLayout) view.findViewById(R.id.shareArea);


        TextView likeText = (TextView) view.findViewById(R.id.like_text);
        TextView follow = (TextView)view.findViewById(R.id.follow);
        TextView commentText = (TextView) view.findViewById(R.id.comment_text);
        TextView datePosted = (TextView) view.findViewById(R.id.date_posted);

        TextView description = (TextView) view.findViewById(R.id.description);
        TextView title = (TextView) view.findViewById(R.id.title);

        RelativeLayout thumbnail = (RelativeLayout) view.findViewById(R.id.thumbnail);
        ImageView play_btn = (ImageView) view.findViewById(R.id.play_btn);

        LinearLayout userProfile = (LinearLayout) view.findViewById(R.id.userprofile);

        CircleImageView user_profile_img = (CircleImageView) view.findViewById(R.id.user_profile_img);

        // Every row here belongs to the profile being shown, and the screen's own button handles
        // following, so the per-row follow label is hidden.
        follow.setVisibility(View.GONE);

        likeText.setText(newsModel.getUpvote());
        commentText.setText(newsModel.getComments());
        datePosted.setText(newsModel.getDate() + "");
        description.setText(newsModel.getTitle());
        title.setText(newsModel.getUploadedby());

        Picasso.with(this)
                .load("https://app-host.example/android_shop/" + newsModel.getProfile_pic())
                .placeholder(R.drawable.user)
                .into(user_profile_img);

        // The match ignores case, so any capitalisation of "Liked" gives the red heart, and any
        // other value gives the outline icon.
        if (newsModel.getLiked().equalsIgnoreCase("Liked")) {

            likeImage.setImageResource(R.drawable.red_favourite);
        } else {
            likeImage.setImageResource(R.drawable.like_svg);
        }

        final ImageView imageView = (ImageView) view.findViewById(R.id.image1);
        final ImageView likeImageHolder = (ImageView) view.findViewById(R.id.likebg);
        final ImageView likeImageHolderVideo = (ImageView) view.findViewById(R.id.likebgvideo);
        final Drawable holder = likeImageHolder.getDrawable();
        final Drawable holderVideo = likeImageHolderVideo.getDrawable();

        // The share action sends a fixed install invitation rather than this post. If the chooser
        // cannot be started, a short toast is shown instead.
        shareArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Earnezy app and earn");
                    String shareMessage = "Click here to Install the Earnezy app and earn \n https://play.google.com/store/apps/details?id=com.tellevex.earnezy&hl=en_IN";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (Exception e) {
                    Toast.makeText(UserProfile.this, "Can't share at the moment. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        final ImageView videoThumbnail = (ImageView) view.findViewById(R.id.videothumbnail);

        // "text" hides all media views. "image" and "video" are handled below only when a file
        // path exists. Any other type leaves the visibility of these views unchanged.
        if (newsModel.getType().equalsIgnoreCase("text")) {
            videoThumbnail.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            thumbnail.setVisibility(View.GONE);
        }
        if (newsModel.getFilepath() != null) {

            // The image loads with no placeholder, and the video container is hidden.
            if (newsModel.getType().equalsIgnoreCase("image")) {
                Picasso.with(this)
                        .load("https://app-host.example/android_shop/" + newsModel.getFilepath())

                        .into(imageView);

                thumbnail.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

            } else if (newsModel.getType().equalsIgnoreCase("video")) {
                // If the decoded bytes are not a valid image, BitmapFactory returns null and the
                // thumbnail stays empty.
                imageView.setVisibility(View.GONE);
                thumbnail.setVisibility(View.VISIBLE);
                videoThumbnail.setVisibility(View.VISIBLE);
                // the video thumbnail is delivered as Base64 image data
                byte[] imageAsBytes = Base64.decode(newsModel.getBitmap().getBytes(), Base64.DEFAULT);
                videoThumbnail.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));

                // The thumbnail and the play button both open VideoPreview with the full video
                // URL, the formatted date and the post title.
                videoThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("https://app-host.example/android_shop/" + newsModel.getFilepath());
                        Intent intent = new Intent(UserProfile.this, VideoPreview.class);
                        intent.putExtra("video", uri.toString());
                        intent.putExtra("date", newsModel.getDate());
                        intent.putExtra("description", newsModel.getTitle());
                        startActivity(intent);

                    }
                });

                play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("https://app-host.example/android_shop/" + newsModel.getFilepath());
                        Intent intent = new Intent(UserProfile.this, VideoPreview.class);
                        intent.putExtra("video", uri.toString());
                        intent.putExtra("date", newsModel.getDate());
                        intent.putExtra("description", newsModel.getTitle());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * The button text is compared with "Follow" ignoring case. "FOLLOW", set by getFollowstatus,
     * matches and starts following. "Following" does not match and starts unfollowing. If the
     * status reply never arrived, the text the button started with decides.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.follow_button) {


            if(follow_button.getText().toString().equalsIgnoreCase("Follow")) {
                startFollowing();
            } else {
                startunFollowing();
            }
        }
    }

    /**
     * Sends the viewed user as the target and the stored user ID as the follower, and shows the
     * server's reply as a toast. finish then closes the screen, so the button text is never
     * updated here, and reopening the profile fetches a fresh status.
     */
    private void startFollowing() {

        String params = "user_id="+user_id+"&follower_id="+ AppPref.getInstance().getUSERID();

        new ApiConsumer(this, AppUrl.FOLLOW_URL, 0, params, true, "", new ApiResponse() {
            @Override
            public void getApiResponse(String result, int requestCode) {
                try {
                    Log.d("repondata", result);
                    toastMessage(result);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).execute();

    }

    /**
     * Sends the same target and follower parameters to the unfollow endpoint. Like startFollowing,
     * it shows the reply as a toast and closes the screen instead of updating the button.
     */
    private void startunFollowing() {

        String params = "user_id="+user_id+"&follower_id="+ AppPref.getInstance().getUSERID();

        new ApiConsumer(this, AppUrl.UN_FOLLOW_URL, 0, params, true, "", new ApiResponse() {
            @Override
            public void getApiResponse(String result, int requestCode) {
                try {
                    Log.d("repondata", result);
                    toastMessage(result);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).execute();

    }
}
