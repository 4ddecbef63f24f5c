/*
 * Shows the signed-in user's own posts in a pull-to-refresh ListView. getPosts sends the stored
 * user ID and clears the shared postModels list. It refills the list from the JSON array in the
 * reply, then binds a new SingleAdapter over it. The adapter calls back into getAdapterView for
 * each row, which fills in the text, loads images with Picasso, and sets up the share and
 * video-preview clicks according to the post type. Posts load on setup, on every onResume and on
 * each swipe refresh, and each reply rebuilds the whole list. like changes a post's count and
 * liked flag in memory once the server answers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
 * Implements SingleAdapter.ReturnView so that every adapter built in getPosts, which receives this
 * activity as its callback, hands row binding back to getAdapterView.
 */
public class UserPosts extends BaseActivity implements SingleAdapter.ReturnView {

    /**
     * Shared by getPosts, which clears and refills this same list object, and by each
     * SingleAdapter built over it. like edits items in place and only needs to notify the adapter.
     */
    private ArrayList<PostModel> postModels = new ArrayList<>();
    /**
     * Null until the first reply parses. After that, each successful load replaces it with a new
     * adapter, which is why the error path in getPosts checks for null before notifying.
     */
    private SingleAdapter singleAdapter;
    private ListView listView;
    /**
     * A pull gesture calls getPosts. The spinner is stopped inside the reply callback on both the
     * success path and the failure path.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    LinearLayoutManager manager;
    Boolean isScrolling = false;


    int pre = 0;
    ProgressBar progressBar;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_user_posts;
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, or there is no toolbar-backed
     * action bar to enable the up arrow on. The view lookups must also finish before getPosts,
     * whose callback uses listView and swipeRefreshLayout.
     */
    @Override
    public void initialize(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.listview);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        manager = new LinearLayoutManager(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPosts();
            }


        });
        // onResume also calls getPosts. Every reply clears and rebuilds the list in full, so when
        // requests overlap the list ends up as whichever reply is handled last.
        getPosts();

    }

    /**
     * Reloads every time the screen comes back to the foreground, so posts changed on other
     * screens appear without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPosts();
    }

    /**
     * Sends the stored user ID and the post's id. The reply body is only logged, and any reply
     * updates the model: an upvote of "4" becomes "5" and liked becomes "Liked", which
     * getAdapterView draws as the red heart. If upvote is not an integer, parseInt throws, the
     * catch swallows it, and neither field changes.
     */
    private void like(final PostModel newsModel) {
        String userid = AppPref.getInstance().getUSERID();
        try {
            String param = "user_id=" + userid + "&post_id=" + newsModel.getId();

            new ApiConsumer(this, AppUrl.POST_LIKES, 0, param, true, "", new ApiResponse() {
                @Override
                public void getApiResponse(String result, int requestCode) {
                    try {
                        Log.d("repondata", result);
                        int like = Integer.parseInt(newsModel.getUpvote()) + 1;
                        newsModel.setUpvote(like + "");
                        newsModel.setLiked("Liked");
                        singleAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the adapter for each row with that row's view and the backing list, and position
     * indexes into that list. The post's counts, date and texts are copied into the row's views.
     * The uploader's profile picture loads with the user placeholder showing until it arrives.
     */
    @Override
    public void getAdapterView(View view, List data, final int position, int from) {
        final PostModel newsModel = (PostModel) data.get(position);

        ImageView likeImage = (ImageView) view.findViewById(R.id.like_btn);
        LinearLayout likeArea = (LinearLayout) view.findViewById(R.id.likeArea);
        LinearLayout commentArea = (LinearLayout) view.findViewById(R.id.commentArea);
        LinearLayout shareArea = (LinearLayout) view.findViewById(R.id.shareArea);


        TextView likeText = (TextView) view.findViewById(R.id.like_text);
        TextView commentText = (TextView) view.findViewById(R.id.comment_text);
        TextView datePosted = (TextView) view.findViewById(R.id.date_posted);

        TextView description = (TextView) view.findViewById(R.id.description);
        TextView title = (TextView) view.findViewById(R.id.title);

        RelativeLayout thumbnail = (RelativeLayout) view.findViewById(R.id.thumbnail);
        ImageView play_btn = (ImageView) view.findViewById(R.id.play_btn);

        LinearLayout userProfile = (LinearLayout) view.findViewById(R.id.userprofile);

        CircleImageView user_profile_img = (CircleImageView) view.findViewById(R.id.user_profile_img);

        likeText.setText(newsModel.getUpvote());
        commentText.setText(newsModel.getComments());
        datePosted.setText(newsModel.getDate() + "");
        description.setText(newsModel.getTitle());
        // The header TextView receives the uploader's name, while the post's title goes into the
        // description view.
        title.setText(newsModel.getUploadedby());
        Picasso.with(this)
                .load("https://app-host.example/android_shop/" + newsModel.getProfile_pic())
                .placeholder(R.drawable.user)
                .into(user_profile_img);

        // The match ignores case, so "liked" or "LIKED" also gives the red heart. Any other value
        // shows the outline icon.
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

        // The share action sends a fixed install invitation, not this post's content. If the
        // chooser cannot be started, a short toast is shown instead.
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
                    Toast.makeText(UserPosts.this, "Can't share at the moment. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        final ImageView videoThumbnail = (ImageView) view.findViewById(R.id.videothumbnail);
        userProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        // The post type decides the media area. "text" hides all three media views. "image" and
        // "video" are handled below, only when a file path exists. Any other type leaves the
        // visibility of these views unchanged.
        if (newsModel.getType().equalsIgnoreCase("text")) {
            videoThumbnail.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            thumbnail.setVisibility(View.GONE);
        }
        if (newsModel.getFilepath() != null) {

            // The image loads with no placeholder, and the video container is hidden so that only
            // the still image shows.
            if (newsModel.getType().equalsIgnoreCase("image")) {
                Picasso.with(this)
                        .load("https://app-host.example/android_shop/" + newsModel.getFilepath())

                        .into(imageView);

                thumbnail.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

            } else if (newsModel.getType().equalsIgnoreCase("video")) {
                // If the decoded bytes are not a valid image, BitmapFactory returns null and the
                // thumbnail view is left empty.
                imageView.setVisibility(View.GONE);
                thumbnail.setVisibility(View.VISIBLE);
                videoThumbnail.setVisibility(View.VISIBLE);
                // the video thumbnail is delivered as Base64 image data
                byte[] imageAsBytes = Base64.decode(newsModel.getBitmap().getBytes(), Base64.DEFAULT);
                videoThumbnail.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));

                // The thumbnail and the play button both open VideoPreview with the same extras:
                // the full video URL built from the file path, the formatted date, and the post
                // title as the description.
                videoThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("https://app-host.example/android_shop/" + newsModel.getFilepath());
                        Intent intent = new Intent(UserPosts.this, VideoPreview.class);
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
                        Intent intent = new Intent(UserPosts.this, VideoPreview.class);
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
     * Every array element must have all the keys read below. getString throws JSONException on a
     * missing key, which ends the loop and jumps to the catch. Video posts use the constructor
     * that receives the thumbnail field, and every other post uses the fallback constructor.
     */
    private void getPosts() {


        String params = "user_id=" + AppPref.getInstance().getUSERID();

        new ApiConsumer(this, AppUrl.GET_USER_POSTS, 0, params, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String result, int requestCode) {
                try {
                    // The list is cleared before parsing. If the JSON is malformed, the loop stops
                    // partway and the catch stops the spinner and tells the adapter.
                    postModels.clear();

                    PostModel postModel = null;
                    Log.d("responseData", result);
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String id = jsonObject.getString("id");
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
                        // throws, execution falls through, so the row is still added.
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
                        postModel = new PostModel(id, name, title, image, type, upvote, comments, date, like, null, "", profile_pic);
                        postModels.add(postModel);

                    }

                    // Stops the refresh spinner whether this load came from a swipe, from setup or
                    // from onResume.
                    swipeRefreshLayout.setRefreshing(false);

                    // A fresh adapter is built on every load. Setting it on the ListView redraws
                    // every row and returns the list to its top.
                    singleAdapter = new SingleAdapter(UserPosts.this, R.layout.layout_news_singleitem, postModels, UserPosts.this, 0);

                    listView.setAdapter(singleAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    if (singleAdapter != null) singleAdapter.notifyDataSetChanged();
                }
            }

        }).execute();
    }

    private void fetchData() {

    }
}
