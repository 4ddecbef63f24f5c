/*
 * Shows the comments on one post and lets the user add one. The post id comes from the "post_id"
 * extra. initialize binds the views, wires the post button to storeComments, and calls
 * getComments, which fills a RecyclerView through CommentAdapter from an anonymous callback.
 * storeComments sends the typed text, and the activity's own getApiResponse handles that reply,
 * closing the screen on the exact success text.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Adapter.CommentAdapter;
import com.tellevex.earnezy.Model.CommentsModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.UtilityClass;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsActivity extends BaseActivity implements ApiResponse {

    RecyclerView comments;
    Button post;
    private ArrayList<CommentsModel> commentsModelArrayList = new ArrayList<>();
    TextView comment_box;
    /**
     * Set once from the extras and sent with both the fetch and the post request.
     */
    private String post_id;

    /**
     * The base sets the layout and calls initialize; this adds the toolbar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            post_id = bundle.getString("post_id");
        }

        comments = (RecyclerView) findViewById(R.id.comments);
        post = (Button) findViewById(R.id.post);
        comment_box = (TextView) findViewById(R.id.comment_box);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeComments();
            }
        });
        // Comments are fetched on every initialize; the list fills only when the asynchronous
        // reply arrives.
        getComments();
    }

    private void getComments() {

        String userid = AppPref.getInstance().getUSERID();

        try {
            // Neither the user id nor the post id is URL-encoded here, unlike the comment text in
            // storeComments.
            String urlwithParam = "user_id="+userid+"&post_id="+post_id;
            ApiConsumer apiConsumer = new ApiConsumer(CommentsActivity.this, AppUrl.GET_COMMENTS, 0, urlwithParam, true, "", new ApiResponse() {
                @Override
                public void getApiResponse(final String responseData, int requestCode) {
                    try {
                        Log.d("responsedata",responseData);

                        // Cleared first, so each fetch replaces earlier rows instead of
                        // duplicating them.
                        commentsModelArrayList.clear();

                        // Each element needs name, txt_comment and date; a missing key aborts
                        // parsing, and the RecyclerView keeps its previous state.
                        JSONArray responseArray = new JSONArray(responseData);

                        for ( int i=0;i<responseArray.length();i++)
                        {
                            JSONObject property  = responseArray.getJSONObject(i);
                            String name = property.getString("name");
                            String txt_comment = property.getString("txt_comment");
                            String date = property.getString("date");

                            // Only non-empty dates are reformatted by UtilityClass.getDate; an
                            // empty date is stored unchanged.
                            if (date != null && !date.equalsIgnoreCase("")) {
                                date = UtilityClass.getDate(date);
                            }

                            commentsModelArrayList.add(new CommentsModel(name, txt_comment, date));

                        }

                        // The layout manager and adapter are created anew on each successful
                        // response.
                        comments.setLayoutManager(new LinearLayoutManager(CommentsActivity.this));
                        CommentAdapter commentAdapter = new CommentAdapter(CommentsActivity.this, commentsModelArrayList);
                        comments.setAdapter(commentAdapter);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            apiConsumer.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeComments() {

        String comments = comment_box.getText().toString();
        String userid = AppPref.getInstance().getUSERID();

        try {
            // Only the comment text is encoded.
            String urlwithParam = "user_id="+userid+"&post_id="+post_id+
                    "&comments="+URLEncoder.encode(comments, "UTF-8");

            // This reply goes to the activity's getApiResponse, not the anonymous fetch callback,
            // which keeps the two requests' handlers apart.
            ApiConsumer apiConsumer = new ApiConsumer(CommentsActivity.this, AppUrl.ADD_COMMENTS, 0, urlwithParam, true, "", this);
            apiConsumer.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getApiResponse(String responseData, int requestCode) {
        try {
            Log.d("responsedata",responseData);


                // Compared, ignoring case, with a fixed success text; any other reply is only
                // logged and the screen stays open.
                if (responseData.equalsIgnoreCase("Comments Added SuccessFully"))
                {
                    toastMessage(responseData);
                    // On success the activity closes and returns to the previous screen rather
                    // than reloading the list.
                    finish();
                }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_comments;
    }
}
