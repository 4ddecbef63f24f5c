/*
 * Shows a social feed screen: a row of four popular profiles above a scrolling list of posts
 * fetched from the server, with buttons for back, new post and loading more. initialize wires the
 * buttons and starts two ApiConsumer requests. Each ApiResponse callback parses a JSON array into
 * a list field: profiles into popularProfileModels and then profileSettings, posts into postModels
 * and then a new SocialMediaAdapter. onResume refetches and replaces the posts, while loadmore
 * appends to the same list and hands it to the adapter already on the RecyclerView, so loadmore
 * depends on getData having set that adapter first.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Adapter.SocialMediaAdapter;
import com.tellevex.earnezy.Model.PopularProfileModel;
import com.tellevex.earnezy.Model.PostModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.SocialMedia.ImageUploadDemo;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.UtilityClass;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity implements SocialMediaAdapter.ItemListener ,View.OnClickListener{

    private RecyclerView listView;
    private ImageView back,new_post;
    /**
     * Shared by getData, which clears and refills it, and loadmore, which appends to it and uses
     * its last id as the paging cursor; the adapter is given this same list.
     */
    private ArrayList<PostModel> postModels=new ArrayList<>();
    private Button load_more;
    /**
     * Filled by getPopularProfile and read by fixed index 0 to 3 in profileSettings and in its
     * click listeners.
     */
    private ArrayList<PopularProfileModel> popularProfileModels=new ArrayList<>();
    private SingleAdapter singleAdapter;
    LinearLayoutManager manager;
    Boolean isScrolling =false;
    int pre =0;
    /**
     * Hiding the action bar relies on getSupportActionBar being non-null for this theme.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        getSupportActionBar().hide();

    }

    @Override
    public void initialize( Bundle savedInstanceState ) {
        setTitle("Earnezy Social");
        listView=findViewById(R.id.listview);
        manager=new LinearLayoutManager(this);
        back=findViewById(R.id.back);
        new_post=findViewById(R.id.new_post);
        load_more=findViewById(R.id.load_more);
        back.setOnClickListener(this);
        new_post.setOnClickListener(this);
        load_more.setOnClickListener(this);

        // Both requests start here; onResume also calls getData, so the post list can be requested
        // again as soon as the screen resumes.
        getPopularProfile();
        getData();

    }
    private void getPopularProfile() {


        // Sends no parameters; the callback clears the list before parsing, so repeated calls
        // never stack old profiles under new ones.
        new ApiConsumer(NewsActivity.this, AppUrl.GET_POPULAR_PROFILES, 0, "",true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    popularProfileModels.clear();
                    Log.d("responseData",response);
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonOb=jsonArray.getJSONObject(i);
                        String id=jsonOb.getString("id");
                        String name=jsonOb.getString("name");
                        String profile_pic=jsonOb.getString("profile_pic");
                        // For example "Jane Doe" becomes "Jane", a name without a space is kept
                        // whole, and a name starting with a space yields an empty first element.
                        final String firstName = name.split(" ")[0]; // taking first name from full name
                        popularProfileModels.add(new PopularProfileModel(id,firstName,profile_pic));
                    }
                    // Runs only after the whole array is parsed; a missing key makes getString
                    // throw, which skips this call and is only printed.
                    profileSettings();

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }).execute();

    }

    /**
     * Needs at least four parsed profiles: with two, text1 and text2 are set, then get(2) throws
     * IndexOutOfBoundsException, which the caller's catch prints, leaving the later slots
     * untouched.
     */
    private void profileSettings() {
        LinearLayout linear1=(LinearLayout)findViewById(R.id.linear1);
        LinearLayout linear2=(LinearLayout)findViewById(R.id.linear2);
        LinearLayout linear3=(LinearLayout)findViewById(R.id.linear3);
        LinearLayout linear4=(LinearLayout)findViewById(R.id.linear4);

        TextView text1=(TextView)findViewById(R.id.text1);
        TextView text2=(TextView)findViewById(R.id.text2);
        TextView text3=(TextView)findViewById(R.id.text3);
        TextView text4=(TextView)findViewById(R.id.text4);

        CircleImageView profile1=(CircleImageView)findViewById(R.id.profile1);
        CircleImageView profile2=(CircleImageView)findViewById(R.id.profile2);
        CircleImageView profile3=(CircleImageView)findViewById(R.id.profile3);
        CircleImageView profile4=(CircleImageView)findViewById(R.id.profile4);

        text1.setText(popularProfileModels.get(0).getName());
        text2.setText(popularProfileModels.get(1).getName());
        text3.setText(popularProfileModels.get(2).getName());
        text4.setText(popularProfileModels.get(3).getName());



        // Each listener reads the list when clicked rather than when bound, so after a refetch a
        // click opens whichever profile now sits at that index; the extras are passed as
        // "key;value" strings, such as "user_id;" followed by the id.
        linear1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                sendToActivity(UserProfile.class,"user_id;"+popularProfileModels.get(0).getId(),
                        "name;"+popularProfileModels.get(0).getName());

            }
        } );

        linear2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                sendToActivity(UserProfile.class,"user_id;"+popularProfileModels.get(1).getId(),
                        "name;"+popularProfileModels.get(1).getName());
            }
        } );

        linear3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                sendToActivity(UserProfile.class,"user_id;"+popularProfileModels.get(2).getId(),
                        "name;"+popularProfileModels.get(2).getName());
            }
        } );

        linear4.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                sendToActivity(UserProfile.class,"user_id;"+popularProfileModels.get(3).getId(),
                        "name;"+popularProfileModels.get(3).getName());
            }
        } );


        // profile_pic is a path appended to a fixed server base; the user drawable shows while
        // loading and stays on failure.
        Picasso.with(NewsActivity.this).load("https://shop-host.example/android_shop/"+popularProfileModels.get(0).getProfile_pic()).placeholder(R.drawable.user).into(profile1);
        Picasso.with(NewsActivity.this).load("https://shop-host.example/android_shop/"+popularProfileModels.get(1).getProfile_pic()).placeholder(R.drawable.user).into(profile2);
        Picasso.with(NewsActivity.this).load("https://shop-host.example/android_shop/"+popularProfileModels.get(2).getProfile_pic()).placeholder(R.drawable.user).into(profile3);
        Picasso.with(NewsActivity.this).load("https://shop-host.example/android_shop/"+popularProfileModels.get(3).getProfile_pic()).placeholder(R.drawable.user).into(profile4);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the feed each time the screen comes back, for example after returning from the
        // new-post screen.
        getData();
    }

    private void getData() {
        // Posts are requested for the user id stored in AppPref.
        String params="user_id="+ AppPref.getInstance().getUSERID();
        new ApiConsumer(this, AppUrl.GET_POSTS, 0, params,true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    // Clearing before parsing means a malformed response leaves the list empty;
                    // the catch then tells the adapter that still holds it.
                    postModels.clear();
                    Log.d("responseData",response);
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonOb=jsonArray.getJSONObject(i);
                        String id=jsonOb.getString("id");
                        String name=jsonOb.getString("name");
                        String title=jsonOb.getString("title");
                        String filepath=jsonOb.getString("filepath");
                        String type=jsonOb.getString("type");
                        String like_count=jsonOb.getString("upvote");
                        String comment_count=jsonOb.getString("comments");
                        String date=jsonOb.getString("date");
                        // The like flag arrives under the key "0".
                        String is_liked=jsonOb.getString("0");
                        String thumbnail_url=jsonOb.getString("thumbnail");
                        String user_id=jsonOb.getString("user_id");
                        String profile_pic=jsonOb.getString("profile_pic");
                        // Only non-empty dates are reformatted by UtilityClass.getDate; an empty
                        // string is passed on unchanged.
                        if(date!=null&&!date.equalsIgnoreCase("")){
                            date=UtilityClass.getDate(date);
                        }


                        // Only video posts keep their thumbnail; if building that model throws, it
                        // is rebuilt with a null thumbnail so the post still shows. Every other
                        // type always gets a null thumbnail.
                        if(type.equalsIgnoreCase("video")){
                            try {

                                postModels.add(new PostModel(id,
                                        name,
                                        title,filepath,
                                        type,
                                        like_count,
                                        comment_count,
                                        date,
                                        is_liked,
                                        thumbnail_url,
                                        user_id,
                                        profile_pic));
                            }catch (Throwable t){
                                t.printStackTrace();
                                postModels.add(new PostModel(id,
                                        name,
                                        title,filepath,
                                        type,
                                        like_count,
                                        comment_count,
                                        date,
                                        is_liked, null,
                                        user_id,
                                        profile_pic));
                            }

                        }else {
                            postModels.add(new PostModel(id,
                                    name,
                                    title,filepath,
                                    type,
                                    like_count,
                                    comment_count,
                                    date,
                                    is_liked, null,
                                    user_id,
                                    profile_pic));
                        }

                    }

                    // A fresh adapter and layout manager are set on every fetch, so the list
                    // redraws from the top rather than keeping its scroll position.
                    SocialMediaAdapter adapter = new SocialMediaAdapter(NewsActivity.this, postModels,NewsActivity.this);
                    listView.setHasFixedSize(true);
                    listView.setLayoutManager(new LinearLayoutManager(NewsActivity.this));
                    listView.setAdapter(adapter);
                }catch (Exception e){
                    e.printStackTrace();
                    // the list may be cleared or partly filled: the shown adapter follows it
                    if (listView.getAdapter() != null) listView.getAdapter().notifyDataSetChanged();
                }

            }

        }).execute();

    }

    /**
     * Taps on a post do nothing on this screen.
     */
    @Override
    public void onItemClick( PostModel item ) {

    }

    @Override
    public void onClick( View view ) {
        // Dispatches on the id of the three views registered in initialize; any other id is
        // ignored.
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;

            case R.id.load_more:
                loadmore();
                break;

            case R.id.new_post:
                sendToActivity(ImageUploadDemo.class);
                break;
        }
    }

    /**
     * Requests the next page after the last loaded post and appends it to postModels.
     */
    private void loadmore(){
        String userid=AppPref.getInstance().getUSERID();
        // With no posts loaded there is no last post to load after.
        if (postModels.isEmpty()) {
            toastMessage("No More Posts for You...");
            return;
        }
        // For example, with user id 5 and a last post id of 120, the body is "user_id=5&pid=120".
        String params="user_id="+userid+"&pid="+postModels.get(postModels.size()-1).getId();
        new ApiConsumer(this, AppUrl.LOAD_MORE_POSTS, 0, params,true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {


                    Log.d("responseData",response);
                    JSONArray jsonArray=new JSONArray(response);

                    // Parses each post exactly as getData does, but appends to the end of the list
                    // instead of replacing it.
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonOb=jsonArray.getJSONObject(i);
                        String id=jsonOb.getString("id");
                        String name=jsonOb.getString("name");
                        String title=jsonOb.getString("title");
                        String filepath=jsonOb.getString("filepath");
                        String type=jsonOb.getString("type");
                        String like_count=jsonOb.getString("upvote");
                        String comment_count=jsonOb.getString("comments");
                        String date=jsonOb.getString("date");
                        String is_liked=jsonOb.getString("0");
                        String thumbnail_url=jsonOb.getString("thumbnail");
                        String user_id=jsonOb.getString("user_id");
                        String profile_pic=jsonOb.getString("profile_pic");
                        if(date!=null&&!date.equalsIgnoreCase("")){
                            date=UtilityClass.getDate(date);
                        }

                        if(type.equalsIgnoreCase("video")){
                            try {
                                postModels.add(new PostModel(id,
                                        name,
                                        title,filepath,
                                        type,
                                        like_count,
                                        comment_count,
                                        date,
                                        is_liked,
                                        thumbnail_url,
                                        user_id,
                                        profile_pic));
                            }catch (Throwable t){
                                t.printStackTrace();
                                postModels.add(new PostModel(id,
                                        name,
                                        title,filepath,
                                        type,
                                        like_count,
                                        comment_count,
                                        date,
                                        is_liked, null,
                                        user_id,
                                        profile_pic));
                            }

                        }else {
                            postModels.add(new PostModel(id,
                                    name,
                                    title,filepath,
                                    type,
                                    like_count,
                                    comment_count,
                                    date,
                                    is_liked, null,
                                    user_id,
                                    profile_pic));
                        }

                    }

                    // Relies on the adapter set by getData; without one, the call below throws
                    // inside the try and ends in the toast.
                    SocialMediaAdapter adapter = (SocialMediaAdapter) listView.getAdapter();
                    // Passes back the same list object the adapter was built with, now holding the
                    // appended posts.
                    adapter.setdatas(postModels);
                }catch (Exception e){
                    // Any failure, such as a reply that is not a JSON array, is reported as the
                    // end of the feed.
                    toastMessage("No More Posts for You...");
                    e.printStackTrace();
                }

            }

        }).execute();



    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_news;
    }
}
