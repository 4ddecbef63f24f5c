/*
 * Loads a list of videos from the server and shows each one as a thumbnail row with a watch
 * button. initialize sends one request. Its callback parses the JSON array into VideoModel entries
 * and only then attaches a SingleAdapter. The adapter calls back into getAdapterView for each row,
 * which binds the image and sends both click targets to VideoPreview with the item's URL.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.VideoModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity extends BaseActivity implements SingleAdapter.ReturnView {

    private ListView listView;
    /**
     * Filled in response order and read back by position in getAdapterView. The adapter is built
     * on this same list, so adapter positions match indexes here.
     */
    private ArrayList<VideoModel> videoModelArrayList = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("VideoList");
        listView = findViewById(R.id.listview);

        // The callback runs once the response arrives. Until then the list view has no adapter and
        // shows nothing.
        new ApiConsumer(this, AppUrl.VIDEO_LIST, 0, "", true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String apiResponse, int requestId) {
                try {

                    Log.d("responseData", apiResponse);
                    JSONArray jsonArray = new JSONArray(apiResponse);
                    // Each element must carry "image", "url" and "id". A missing key throws and
                    // stops the loop. Because setAdapter comes after the loop, the list then stays
                    // empty even though earlier items were already added to the field.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String imageurl = jsonObject.getString("image");
                        String videourl = jsonObject.getString("url");
                        String id = jsonObject.getString("id");
                        videoModelArrayList.add(new VideoModel(id, imageurl, videourl));
                    }
                    listView.setAdapter(new SingleAdapter(VideoListActivity.this, R.layout.layout_video_list_single_item, videoModelArrayList, VideoListActivity.this, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    public void getAdapterView(View view, final List list, int position, int flag) {
        ImageView videoImageview = view.findViewById(R.id.image);
        Button btn_watch = view.findViewById(R.id.watch_now);
        // Reads from the field rather than the list argument. Both refer to the list given to
        // SingleAdapter, so the index is the same.
        final VideoModel videoModel = videoModelArrayList.get(position);
        // Picasso shows the logo placeholder until the thumbnail loads, so recycled rows don't
        // briefly show another item's image.
        Picasso.with(this).load(videoModel.getImage()).placeholder(R.drawable.earnezy_logo).into(videoImageview);

        videoImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "video;" prefix pairs with the "video" extra that VideoPreview reads as its
                // stream URL. The button below does the same, so either tap plays this row's
                // video.
                sendToActivity(VideoPreview.class, "video;" + videoModel.getUrl());

            }
        });

        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendToActivity(VideoPreview.class, "video;" + videoModel.getUrl());
            }
        });
    }
}
