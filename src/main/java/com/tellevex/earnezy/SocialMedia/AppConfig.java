/*
 * Builds a Retrofit client on BASE, passed through AppUrl.onServer so the server override applies,
 * with Gson turning JSON replies into objects.
 */
package com.tellevex.earnezy.SocialMedia;

import com.tellevex.earnezy.Utility.AppUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfig {

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(AppUrl.onServer(AppUrl.BASE))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
