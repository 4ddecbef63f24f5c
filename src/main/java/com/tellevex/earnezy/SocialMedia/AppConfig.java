package com.tellevex.earnezy.SocialMedia;

import com.tellevex.earnezy.Utility.AppUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfig {

    // Same server setting as ApiConsumer: "earnezy.server" replaces the host when it is set.
    public static Retrofit getRetrofit() {
        String server = System.getProperty("earnezy.server");
        String baseUrl = server != null && !server.isEmpty() ? server + "/android_shop/" : AppUrl.BASE;
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
