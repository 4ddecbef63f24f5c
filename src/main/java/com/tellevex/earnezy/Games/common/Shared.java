/*
 * Holds static activity, context, engine and event bus references for game code to share; each is
 * null until something assigns it.
 */
package com.tellevex.earnezy.Games.common;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tellevex.earnezy.Games.engine.Engine;
import com.tellevex.earnezy.Games.events.EventBus;

public class Shared {
    public static FragmentActivity activity;
    public static Context context;
    public static Engine engine;
    public static EventBus eventBus;
}
