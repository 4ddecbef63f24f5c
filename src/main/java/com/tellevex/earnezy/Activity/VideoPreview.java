/*
 * Plays one remote video, given as a URL in the "video" intent extra, in a full-screen ExoPlayer
 * view. initialize builds the player and the media source, then prepares playback. onDestroy
 * releases the player that initialize created, so initialize must have run before the activity is
 * destroyed.
 */
package com.tellevex.earnezy.Activity;

import android.net.Uri;
import android.os.Bundle;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoPreview extends BaseActivity {

    SimpleExoPlayer player;
    SimpleExoPlayerView simpleExoPlayerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the support action bar already exists when it is hidden.
        getSupportActionBar().hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and network resources. Without it they outlive the screen.
        player.release();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {

        simpleExoPlayerView = findViewById(R.id.video);
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The adaptive factory uses the bandwidth meter's estimates to switch between track
        // variants when a stream offers several.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        simpleExoPlayerView.setPlayer(player);

        // The caller must supply this extra. Uri.parse throws on a null string.
        String videoUrl = getIntent().getStringExtra("video");
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"));
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri = Uri.parse(videoUrl);
        // The null handler and listener mean no load events are reported back to this activity.
        ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource(videoUri, defaultDataSourceFactory, defaultExtractorsFactory, null, null);

        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // prepare starts loading and buffering the source. playWhenReady is not set here, so it
        // stays at the player's default.
        player.prepare(extractorMediaSource);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_video_preview;
    }
}
