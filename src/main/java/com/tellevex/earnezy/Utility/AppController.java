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
        // Same server setting as ApiConsumer: "earnezy.server" replaces the host of web images when it is set.
        Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
            @Override
            public Request transformRequest(Request request) {
                String server = System.getProperty("earnezy.server");
                Uri uri = request.uri;
                if (server == null || server.isEmpty() || uri == null || uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
                    return request;
                }
                String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
                return request.buildUpon().setUri(Uri.parse(server + uri.getEncodedPath() + query)).build();
            }
        }).build());
    }
}
