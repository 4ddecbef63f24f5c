/*
 * Shows a success screen with the won amount from the "amount" extra, today's date, and a
 * celebration GIF loaded from assets. The GIF is stopped after it completes one loop, so it plays
 * once.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

import java.util.Calendar;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WinningPage extends BaseActivity {

    private GifImageView gifview;
    private GifDrawable gifFromAssets = null;
    private TextView txv_amount, txv_date;

    @Override
    public void initialize(Bundle savedInstanceState) {

        gifview = findViewById(R.id.gifview);
        txv_amount = findViewById(R.id.txv_amount);
        txv_date = findViewById(R.id.txv_date);
        Bundle bundle = getIntent().getExtras();

        // Without extras, the amount and date views keep their layout defaults.
        if (bundle != null) {
            String amount = bundle.getString("amount");
            txv_amount.setText("Rs " + amount);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so the third month gives 2 and is printed as 3, as in
            // day 5 giving "5/3/" followed by the year.
            txv_date.setText(day + "/" + (month + 1) + "/" + year);
        }

        try {

            gifFromAssets = new GifDrawable(getAssets(), "success_gif.gif");
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // Stops after the first completed loop, so the animation does not repeat.
                    gifFromAssets.stop();
                }
            });
            gifview.setImageDrawable(gifFromAssets);

        } catch (Exception e) {
            // If the asset can't be loaded, the view is left without the GIF and the rest of the
            // screen still shows.
            e.printStackTrace();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_winning_page;
    }
}
