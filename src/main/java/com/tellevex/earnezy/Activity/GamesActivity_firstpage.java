/*
 * Shows a two-column grid of game tiles under a banner ad and opens a game screen when a tile is
 * tapped. initialize builds the tile list and hands it to RecyclerViewAdapter with this activity
 * as the item listener. Taps come back through onItemClick, which chooses the screen by the tile's
 * text.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.tellevex.earnezy.Adapter.RecyclerViewAdapter;
import com.tellevex.earnezy.Games.FirstScreenActivity;
import com.tellevex.earnezy.Model.DataModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.TicTok.TicTokSplash;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.util.ArrayList;

public class GamesActivity_firstpage extends BaseActivity implements RecyclerViewAdapter.ItemListener {

    private RecyclerView recyclerView;
    private ArrayList arrayList;
    private AdView adView;


    /**
     * The toolbar is set up only after super.onCreate returns, so it runs after the base class's
     * own creation steps.
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Creates the ad banner, then fills the tile list and attaches the adapter and grid layout.
     */
    @Override
    public void initialize(Bundle b) {

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        arrayList = new ArrayList();
        // Each label must match a case in onItemClick exactly, including letter case, or tapping
        // the tile does nothing. The third argument is the tile colour as a hex string.
        arrayList.add(new DataModel("Memory Game", R.drawable.ic_games_black_24dp, "#3E51B1"));
        arrayList.add(new DataModel("TicTacToe", R.drawable.ic_games_black_24dp, "#09A9FF"));

        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this, arrayList, this);
        recyclerView.setAdapter(recyclerViewAdapter);
        // A span count of 2 lays the two tiles side by side in a single row.
        final GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only "TicTacToe" and "Memory Game" open a screen. The other labels listed here match no tile
     * that is built, and even if matched they do nothing.
     */
    @Override
    public void onItemClick(DataModel dataModel) {
        switch (dataModel.text) {
            case "Ludo":
                break;
            case "TicTacToe":
                sendToActivity(TicTokSplash.class);
                break;
            case "Memory Game":
                sendToActivity(FirstScreenActivity.class);
                break;
            case "Snake":
                break;
            case "Spin Ball":
                break;
            case "Jungle Run":
                break;
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_games_firstpage;
    }
}
