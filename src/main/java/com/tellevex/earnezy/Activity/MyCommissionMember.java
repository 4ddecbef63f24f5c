/*
 * Loads the user's referral-bonus entries once on start and parses the JSON array into
 * CommissionMemberModel objects kept in commissionMemberModelArrayList. It shows them in a
 * ListView through SingleAdapter, which gets this activity as its ReturnView callback for filling
 * rows. Two date pickers set fromDate and toDate and rewrite their labels. search then keeps only
 * the entries whose date falls inside that range, inclusive, and swaps in a new adapter. A search
 * never changes the loaded list, so each later search starts again from every loaded entry.
 */
package com.tellevex.earnezy.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.CommissionMemberModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCommissionMember extends BaseActivity implements ApiResponse, SingleAdapter.ReturnView, View.OnClickListener {
    /**
     * This is the full result of the single fetch; filtering builds separate lists, so this list
     * stays intact.
     */
    private ArrayList<CommissionMemberModel> commissionMemberModelArrayList = new ArrayList<>();
    private ListView listView;
    private TextView fromdate, todate;
    private Button search;
    /**
     * Both are built with the Date(int,int,int) constructor, so each is midnight local time; each
     * is null until its picker is used.
     */
    private Date fromDate, toDate;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("My Refferal Bonus");
        listView = findViewById(R.id.listview);
        fromdate = findViewById(R.id.fromdate);
        todate = findViewById(R.id.todate);
        search = findViewById(R.id.search);
        fromdate.setOnClickListener(this);
        todate.setOnClickListener(this);
        search.setOnClickListener(this);
        readTransaction();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_commission_member;
    }

    private void readTransaction() {
        try {
            String content = "userid=" + AppPref.getInstance().getUSERID();
            // Request code 0; getApiResponse handles only this one request type.
            ApiConsumer consumer = new ApiConsumer(this, AppUrl.COMMISSION_MEMBER, 0, content, true, "Logging ...", this);
            consumer.execute();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void getApiResponse(String response, int requestCode) {
        try {
            Log.d("responsedata", response);
            // A reply that is not a JSON array throws and is caught below, leaving the list empty
            // and no adapter set.
            JSONArray jsonArray = new JSONArray(response);
            // Every key read here must be present; a missing one throws and skips setting the
            // adapter, even though entries parsed before it are already in the list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String nameS = jsonObject.getString("name");
                String mobileS = jsonObject.getString("mobile");
                String emailS = jsonObject.getString("email");
                String idS = jsonObject.getString("ref_id");
                String amountS = jsonObject.getString("amount");
                String dateS = jsonObject.getString("date");

                commissionMemberModelArrayList.add(new CommissionMemberModel(idS, nameS, mobileS, emailS, amountS, dateS));
            }

            // from is passed as 0; getAdapterView receives it but does not use it.
            SingleAdapter adapter = new SingleAdapter(this, R.layout.layout_commission_member_single, commissionMemberModelArrayList, this, 0);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This fills one row from the model at position; the row layout must contain all six ids
     * looked up here.
     */
    @Override
    public void getAdapterView(View view, List list, int position, int from) {
        TextView id = view.findViewById(R.id.trans_id);
        TextView mobile = view.findViewById(R.id.mobile);
        TextView memberName = view.findViewById(R.id.member_name);
        TextView amount = view.findViewById(R.id.amount);
        TextView date = view.findViewById(R.id.date);
        TextView email = view.findViewById(R.id.email);


        CommissionMemberModel model = (CommissionMemberModel) list.get(position);
        memberName.setText("Members Name : " + model.getName());
        id.setText("Member Id : 800" + model.getId());
        email.setText("Email : " + model.getMobile());
        mobile.setText("Mobile : " + model.getEmail());
        amount.setText("+ ₹" + model.getAmount());
        // Expects "yyyy-MM-dd" followed by a space and a time, and reverses the date part to
        // "dd-MM-yyyy"; a value without two dashes throws ArrayIndexOutOfBoundsException.
        String[] dateParts = model.getDates().split(" ");
        String[] sp = dateParts[0].split("-");
        String newdate = sp[2] + "-" + sp[1] + "-" + sp[0];

        date.setText(newdate);
    }


    private void fromdates() {
        // As in todates, the dialog opens on today's date.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's full year goes straight into Date(int,int,int), which adds 1900 to
                // it; search builds orderDate the same way, so comparisons stay consistent.
                fromDate = new Date(year, month, day);

                // The label gains a newline and the date, so it no longer equals the bare "From
                // Date" text that search tests for.
                fromdate.setText("From Date " + "\n" + day + "-" + (month + 1) + "-" + year);

            }
        }, year, month, day);
        dpd.show();

    }


    private void todates() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                toDate = new Date(year, month, day);

                todate.setText("To Date " + "\n" + day + "-" + (month + 1) + "-" + year);


            }
        }, year, month, day);
        dpd.show();

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.fromdate:
                fromdates();
                break;

            case R.id.todate:
                todates();
                break;

            case R.id.search:
                search();
                break;
        }

    }

    private void search() {
        // This passes only while the label is exactly "From Date", ignoring case, which holds only
        // until a date is picked here.
        if (fromdate.getText().toString().equalsIgnoreCase("From Date")) {
            toastMessage("Please Select From Date");
        } else if (todate.getText().toString().equalsIgnoreCase("To Date")) {
            toastMessage("Please Select To Date");
        } else {

            List<CommissionMemberModel> finallist = new ArrayList<>();

            finallist.clear();


            for (int i = 0; i < commissionMemberModelArrayList.size(); i++) {
                CommissionMemberModel model = commissionMemberModelArrayList.get(i);

                // The stored value is split on the space, and its date part is split on dashes
                // into year, month and day in that order.
                String[] sp = model.getDates().split(" ");
                String[] sp1 = sp[0].split("-");
                // Built with the same Date(year, month-1, day) form as fromDate/toDate so all three
                // share the 1900 offset and midnight time.
                Date orderDate = new Date(Integer.parseInt(sp1[0]), Integer.parseInt(sp1[1]) - 1, Integer.parseInt(sp1[2]));

                System.out.println(orderDate.toString() + ":" + toDate.toString() + ":" + fromDate.toString());

                long dt1 = fromDate.getTime(); //get starting date
                long dt2 = toDate.getTime(); // get ending date
                long odt = orderDate.getTime(); //get the entry's date

                // Both ends are inclusive: with from and to on the same day, that day's entries
                // are kept because all three values are midnight. If from is after to, nothing
                // matches and an empty list shows.
                if (odt >= dt1 && odt <= dt2) {

                    finallist.add(commissionMemberModelArrayList.get(i));


                }
            }

            // A new adapter over the filtered list replaces the previous one, so a later search
            // with another range filters the full list again.
            SingleAdapter adapter = new SingleAdapter(this, R.layout.layout_commission_member_single, finallist, this, 0);
            listView.setAdapter(adapter);

        }

    }
}
