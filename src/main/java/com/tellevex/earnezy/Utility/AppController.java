/*
 * Runs once at process start. It hands AppPref the application context before any screen can read
 * the session, then installs a global Picasso instance whose request transformer rewrites each
 * image URI.
 */
package com.tellevex.earnezy.Utility;

import android.app.Application;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPref.init(this);
        // Web images follow the server setting, as ApiConsumer's requests do.
        Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
            @Override
            public Request transformRequest(Request request) {
                // Requests that have no URI pass through unchanged.
                return request.uri == null ? request : request.buildUpon().setUri(Uri.parse(AppUrl.onServer(request.uri.toString()))).build();
            }
        }).build());
    }
}
