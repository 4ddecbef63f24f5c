/*
 * Hosts the home screen: a navigation drawer whose header shows the stored user's name, email and
 * profile picture, a bottom space navigation bar, and a HomeFragment placed in the frame
 * container. onCreate wires these views, reports the app open to the server through appopened,
 * and, when the stored day marker differs from today, schedules appopenpoint to request a daily
 * reward 20 seconds later. Drawer and bar selections go through the sendToActivity overloads,
 * which start the target screen with a slide animation. The Handler field links onCreate, which
 * posts the delayed request, to onDestroy, which removes it; AppPref is the store read for user
 * details and written after a reward reply and on logout.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tellevex.earnezy.Fragment.HomeFragment;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.google.android.material.navigation.NavigationView;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Registers itself as the drawer's item listener in onCreate, so every tap in the drawer menu
 * arrives at onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the drawer can be reached from outside this activity; it is reassigned each time
     * onCreate runs and cleared when the activity that set it is destroyed.
     */
    public static DrawerLayout drawer;
    /**
     * Holds four items added in onCreate; indexes 1 to 3 open screens, index 0 opens nothing, and
     * the centre button opens the news screen.
     */
    SpaceNavigationView spaceNavigationView;
    /**
     * Created while the activity is constructed on the main thread, so the delayed reward request
     * runs there and is allowed to show a dialog.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's button to the drawer; syncState runs after the listener
        // is added so the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        setTitle("Home");
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Header view 0 is the first header of the navigation view; its name, email and picture
        // are filled once here from AppPref.
        View header = navigationView.getHeaderView(0);
        TextView tx_name = header.findViewById(R.id.name);
        TextView tx_email = header.findViewById(R.id.email);
        CircleImageView imageView = header.findViewById(R.id.imageView);

        tx_name.setText(AppPref.getInstance().getNAME());
        tx_email.setText(AppPref.getInstance().getEMAIL());
        // The stored picture name is appended to the server's base path; the user drawable is
        // shown while the image loads.
        Picasso.with(this)
                .load("https://app-server.example/android_shop/" + AppPref.getInstance().getPROFILE_PIC())
                .placeholder(R.drawable.user)
                .into(imageView);

        // The toolbar was needed to build the drawer toggle; hiding the action bar hides it from
        // view.
        getSupportActionBar().hide();
        spaceNavigationView = findViewById(R.id.space);
        // Receives the saved state so the bar can restore itself after recreation; the items are
        // added after this call.
        spaceNavigationView.initWithSaveInstanceState(savedInstanceState);
        // Items are indexed in the order they are added: 0 home, 1 phone, 2 rupee, 3 person; both
        // click handlers below switch on these indexes.
        spaceNavigationView.addSpaceItem(new SpaceItem("", R.drawable.ic_home_black_24dp));
        spaceNavigationView.addSpaceItem(new SpaceItem("", R.drawable.ic_smartphone_black_24dp));
        spaceNavigationView.addSpaceItem(new SpaceItem("", R.drawable.golden_rupee));
        spaceNavigationView.addSpaceItem(new SpaceItem("", R.drawable.ic_person_black_24dp));
        spaceNavigationView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        spaceNavigationView.setActiveSpaceItemColor(getResources().getColor(R.color.colorAccent));
        // Selecting an item and reselecting it do the same thing, so tapping the current item
        // again still opens its screen.
        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {
                sendToActivity(NewsActivity.class);
            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {
                // Index 0, the home item, has no case, so tapping it leaves the user on this
                // screen.
                switch (itemIndex) {
                    case 1:
                        sendToActivity(RechargeActivity.class);
                        break;
                    case 2:
                        sendToActivity(TaskActivity.class);
                        break;
                    case 3:
                        sendToActivity(ProfileActivity.class);
                        break;
                }
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {
                switch (itemIndex) {
                    case 1:
                        sendToActivity(RechargeActivity.class);
                        break;
                    case 2:
                        sendToActivity(TaskActivity.class);
                        break;
                    case 3:
                        sendToActivity(ProfileActivity.class);
                        break;
                }
            }
        });
        // Runs on every creation, including recreation after a configuration change, so each one
        // is reported as an open.
        appopened();
        // Replace rather than add, so a recreated activity ends up with a single HomeFragment in
        // the frame instead of a restored one plus a new one.
        setFragment(new HomeFragment(), R.id.frame);

         // The year and the day of the year are stored together, so each calendar day counts once.
         Calendar today = Calendar.getInstance();
         // DAY_OF_YEAR runs from 1 to 366, always below 1000, so distinct days give distinct
         // numbers; the value is final so the delayed Runnable can capture it.
         final int date = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR);
        // The stored value is compared as text, e.g. 7 January 2025 gives "2025007"; any other
        // stored value, including one left from an earlier day, makes the reward request run.
        if (!AppPref.getInstance().getFIRSTTIME().equalsIgnoreCase(date + "")) {
            // Waits 20 seconds before requesting the reward; the wait ends with this activity. The
            // day is only recorded when the server answers, so if the activity is recreated before
            // then, the request is scheduled again.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Passes the day computed at creation, so a request that fires just after
                    // midnight still records the day the activity started.
                    appopenpoint(date);
                }
            }, 20000);

        }

    }

    /**
     * Shows the reward dialog with a success GIF from assets; the GIF is stopped when its first
     * loop completes, and tapping the back image dismisses the dialog.
     */
    private void popup()
    {
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        LayoutInflater inflater=LayoutInflater.from(this);
        // Inflated with a null parent because the dialog, not a view group, becomes its container;
        // layout params on the root are therefore not applied.
        View v= inflater.inflate(R.layout.dialog_appopen,null);
        ImageView button=v.findViewById(R.id.back);
        // If the GIF asset cannot be opened, the exception is printed and the dialog still shows,
        // just without the animation.
        try {
            GifImageView gif_point=v.findViewById(R.id.gifview);
            final GifDrawable drawable=new GifDrawable(getAssets(),"success_gif.gif");
            drawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    drawable.stop();
                }
            });
            gif_point.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        alert.setView(v);
        // The dialog is final so the back button's listener can dismiss this same instance.
        final AlertDialog dialog=alert.create();
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to credit the daily app-open; the popup appears only when the reply text is
     * exactly "SuccessFull", ignoring case. Any reply marks the day as done; a failed request
     * (empty reply) leaves it for the next open.
     */
    private void appopenpoint(final int date)
    {
        // Only the stored user id is posted; the date used to mark the day is kept on the device
        // and not sent.
        String postData= "userid="+ AppPref.getInstance().getUSERID();
        ApiResponse response = new ApiResponse() {
            @Override
            public void getApiResponse(String data, int requestCode) {
                try{
                    Log.d("responseData",data);
                    if(!data.isEmpty())
                    {
                        AppPref.getInstance().setFIRSTTIME(date+"");
                    }
                    // equalsIgnoreCase ignores case only, so a reply with surrounding spaces or
                    // extra text records the day but shows no popup.
                    if(data.equalsIgnoreCase("SuccessFull"))
                    {
                        popup();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        new ApiConsumer(this, AppUrl.APP_OPEN,0,postData,true,"loading ...",response).execute();
    }

    /**
     * Posts the current local time as day-month-year hour:minute without zero padding, e.g. 5
     * March 2025 at 09:07 gives "5-3-2025 9:7"; a reply that is not JSON with a status field only
     * prints a stack trace.
     */
    private void appopened()
    {
        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is why month + 1 is used in the time string.
        int month=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DATE);
        int hour24hrs=calendar.get(Calendar.HOUR_OF_DAY);
        int minutes=calendar.get(Calendar.MINUTE);
        String time=day+"-"+(month+1)+"-"+year+" "+hour24hrs+":"+minutes;
        String url="https://app-server.example/android_shop/app_open.php";
        String postdata="login_time="+time+"&user_id="+AppPref.getInstance().getUSERID();
        new ApiConsumer(this, url,0,postdata,true,"", new ApiResponse() {
            @Override
            public void getApiResponse(String data, int requestCode) {
                try{
                    Log.d("resposnedata",data);
                    JSONObject object=new JSONObject(data);
                    object.getString("status");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }



    /**
     * The commit is asynchronous, so the fragment is attached when the transaction runs rather
     * than when this returns; calling it after the activity's state is saved makes commit throw.
     */
    public void setFragment(Fragment fragment, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending reward request so it cannot run and open a dialog after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Clears the static field only while it still holds this instance's drawer, so destroying
        // an old instance after a new one has set the field keeps the new drawer.
        if (drawer == findViewById(R.id.drawer_layout)) {
            drawer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up in this activity's layout instead of using the static field, which
        // may be null or hold another instance's drawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // todays_deal and nav_todays_deal open the same screen; nav_shop and nav_stores both open
        // MallActivity with from set to "2", one by building the intent and one through the
        // key;value overload; ids with no case only close the drawer.
        switch (id) {
            case R.id.todays_deal:
                sendToActivity(TodaysDeal.class);
                break;
            case R.id.nav_todays_deal:
                sendToActivity(TodaysDeal.class);
                break;
            case R.id.nav_shop:
                Intent intent = new Intent(this, MallActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case R.id.nav_terms:
                sendToActivity(TermsandConditionsActivity.class);
                break;
            case R.id.nav_stores:
                sendToActivity(MallActivity.class, new String[]{"from;2"});
                break;
            case R.id.nav_game:
                sendToActivity(BuyGameActivity.class);
                break;
            case R.id.nav_share:
                sendToActivity(ShareActivity.class);
                break;
            case R.id.nav_categories:
                sendToActivity(CategoriesActivity.class);
                break;
            case R.id.nav_logout:
                logout();
                break;
            case R.id.nav_commission:
                sendToActivity(MyCommissionMember.class);
                break;
            case R.id.nav_team:
                Intent intent2 = new Intent(this, GetDirectSponsers.class);
                intent2.putExtra("code", AppPref.getInstance().getMOBILE());
                startActivity(intent2);
                break;
            case R.id.nav_transactions:
                // Transactions need a paid account: unpaid users go to membership purchase, and
                // paid users are routed by KYC status "0", "2" or "1"; any other KYC value opens
                // nothing and only closes the drawer.
                if(AppPref.getInstance().getPAID().equalsIgnoreCase("1")){
                    if(AppPref.getInstance().getKYC().equalsIgnoreCase("0")){
                        sendToActivity(CompleteKyc.class);
                    }
                    else if(AppPref.getInstance().getKYC().equalsIgnoreCase("2")){
                        sendToActivity(KycPendingActivity.class);
                    }
                    else if(AppPref.getInstance().getKYC().equalsIgnoreCase("1")){
                        sendToActivity(WalletTransactions.class);
                    }
                }
                else{
                    sendToActivity(BuyMembership.class);
                }
                break;
            case R.id.nav_support:
                sendToActivity(HelpActivity.class);
                break;
            case R.id.nav_faq:
                sendToActivity(FaqActivity.class);
                break;
            case R.id.nav_business:
                sendToActivity(BuyMembership.class);
                break;
            case R.id.nav_missing_cashback:
                sendToActivity(CashbackActivity.class);
                break;
            case R.id.nav_members:
                sendToActivity(GetDirectSponsers.class);
                break;
        }
        // Runs after every branch, so the drawer closes whatever was chosen; returning true marks
        // the item as selected in the drawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks before signing out; only YES clears the listed user fields in AppPref, while other
     * stored values such as the day marker and KYC status are left as they are.
     */
    private void logout() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Logout");
        alertDialog.setMessage("Are you sure you want to Logout?");
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppPref.getInstance().setUSERID("");
                        AppPref.getInstance().setNAME("");
                        AppPref.getInstance().setEMAIL("");
                        AppPref.getInstance().setMOBILE("");
                        AppPref.getInstance().setVERIFIED("");
                        AppPref.getInstance().setPAID("");
                        AppPref.getInstance().setACCOUNT("");
                        AppPref.getInstance().setIFSC("");
                        AppPref.getInstance().setMINAMT("");
                        AppPref.getInstance().setPROFILE_PIC("");
                        // NEW_TASK together with CLEAR_TASK finishes every activity in the task,
                        // this one included, so Back cannot return to the signed-in screens.
                        sendToActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                });

        // A null listener means NO just closes the dialog.
        alertDialog.setNegativeButton("NO", null);
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.notification:
                sendToActivity(NotificationActivity.class);
                break;
            // Any other item, including the home button, goes through onBackPressed, which closes
            // an open drawer before leaving the screen.
            default:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * The slide animation replaces the default transition and has to be set straight after
     * startActivity to apply to it.
     */
    private void sendToActivity(Class activity) {
        startActivity(new Intent(this, activity));
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    public void sendToActivity(Class activity, int flag) {
        Intent intent = new Intent(this, activity);
        // setFlags replaces any flags already on the intent with exactly the given value.
        intent.setFlags(flag);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    // Each entry is "key;value" and is added to the intent as a string extra.
    public void sendToActivity(Class activity, String[] input) {
        Intent intent = new Intent(this, activity);
        // Each entry is split at every ';' and only the first two parts are used, so "from;2"
        // gives the extra from = "2", and in "a;b;c" the value is just "b".
        for (int i = 0; i < input.length; i++) {
            String[] datas = input[i].split(";");
            intent.putExtra(datas[0], datas[1]);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }
}
