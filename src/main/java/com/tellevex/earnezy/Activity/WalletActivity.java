/*
 * Shows the user's referral wallet balance and payout history, and handles withdrawal requests.
 * initialize fires the balance request. Its response arrives in this activity's getApiResponse,
 * which stores the balance in bal and only then requests the history, so the two calls run in
 * sequence. Withdraw opens bank-account setup when no account is saved; otherwise it opens an
 * amount dialog. That dialog checks the minimum and the balance locally before posting the
 * request.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.HistoryModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.CustomEditText;
import com.tellevex.earnezy.Utility.UtilityClass;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity implements ApiResponse, View.OnClickListener, SingleAdapter.ReturnView {
    /**
     * Holds the balance text from the last wallet response. It stays "0" until that response
     * arrives, so a withdrawal checked earlier is compared against zero.
     */
    String bal = "0";
    private Button withdraw, add_money;
    private ListView listview;
    private TextView balance;
    /**
     * Appended to by each history response. getHistory runs once per balance response.
     */
    private ArrayList<HistoryModel> historyModelArrayList = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview = findViewById(R.id.listview);
        balance = findViewById(R.id.balance);
        withdraw = findViewById(R.id.withdraw);
        add_money = findViewById(R.id.add_money);
        withdraw.setOnClickListener(this);
        add_money.setOnClickListener(this);
        // Starts the balance-then-history chain.
        getWalletBalance();
    }

    private void getWalletBalance() {
        String params = "user_id=" + AppPref.getInstance().getUSERID();
        ApiConsumer apiConsumer = new ApiConsumer(this, "https://rewards-app.example/android_shop/getReferWallet.php", 0, params, true, "loading ...", WalletActivity.this);
        apiConsumer.execute();
    }

    @Override
    public void getApiResponse(String apiResponse, int requestId) {
        try {
            Log.d("responsedata", apiResponse);
            JSONObject jsonObject = new JSONObject(apiResponse);
            String wallet = jsonObject.getString("wallet");
            bal = wallet;
            balance.setText("₹ " + wallet);
            getHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw:
                // An empty saved account sends the user to enter bank details instead of showing
                // the withdrawal dialog.
                if (AppPref.getInstance().getACCOUNT().equalsIgnoreCase("")) {
                    sendToActivity(BankAccountActivity.class);
                } else {
                    withdrawDialog();
                }
                break;
            case R.id.add_money:
                addMoney();
                break;
            default:
        }
    }

    private void addMoney() {
        sendToActivity(PaymentDemo.class);
    }

    private void withdrawDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reuses the promo-code dialog layout. Its text field holds the withdrawal amount here.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_promocode, null);
        ImageView back = view.findViewById(R.id.back);

        final CustomEditText edt_promo_code = view.findViewById(R.id.edt_promo_code);
        Button btn_apply_promocode = view.findViewById(R.id.btn_apply_promocode);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_apply_promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected here. Numeric checks happen in withdrawrequest.
                if (edt_promo_code.getValue().equalsIgnoreCase("")) {
                    edt_promo_code.setError("Please Enter Amount");
                } else {
                    withdrawrequest(edt_promo_code.getValue());
                }
            }
        });
    }

    private void withdrawrequest(String amount) {
        // Both strings must be plain decimals, because new BigDecimal throws NumberFormatException
        // otherwise. BigDecimal keeps paise exact in the subtraction below.
        BigDecimal balErn = new BigDecimal(bal);
        BigDecimal amounterns = new BigDecimal(amount);
        // The minimum comes from preferences as an integer string.
        int minamt = Integer.parseInt(AppPref.getInstance().getMINAMT());
        if (amounterns.compareTo(BigDecimal.valueOf(minamt)) < 0) {
            toastMessage("Minimum Withdrawl Amount Rs " + minamt);
        } else {

            // Example: balance "500", minimum 50. An amount of "30" fails the minimum check above.
            // "600" fails here. "100" passes and sends rem=400. An amount equal to the balance
            // also passes and sends rem=0.
            if (balErn.compareTo(amounterns) >= 0) {
                BigDecimal remamt = balErn.subtract(amounterns);
                // The remaining balance is computed on the device and sent along with the amount.
                String params = "user_id=" + AppPref.getInstance().getUSERID() + "&amount=" + amount + "&rem=" + remamt;
                ApiConsumer apiConsumer = new ApiConsumer(this, AppUrl.WITHDRAW_REQUEST, 0, params, true, "loading ...", new ApiResponse() {
                    @Override
                    public void getApiResponse(String apiResponse, int requestId) {
                        try {
                            JSONObject jsonObject = new JSONObject(apiResponse);
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");
                            // Status "1" means the request was accepted. Any other status shows
                            // the server's msg as a toast.
                            if (status.equalsIgnoreCase("1")) {
                                alert();
                            } else {
                                toastMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                apiConsumer.execute();
            } else {
                toastMessage("Withdrawl amount cannot be greater than current balance.");
            }
        }
    }

    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Success");
        builder.setMessage("Withdraw Request Generated SuccessFully");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the wallet screen once the user acknowledges success, so a fresh balance
                // is fetched on the next visit.
                finish();
            }
        });
        builder.show();
    }

    private void getHistory() {
        // This request sends the user id under the key "user", unlike the balance request.
        String params = "user=" + AppPref.getInstance().getUSERID();
        ApiConsumer apiConsumer = new ApiConsumer(this, AppUrl.REFER_WALLET_HISTORY, 0, params, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String apiResponse, int requestId) {
                try {
                    Log.d("resposnedata", apiResponse);
                    JSONArray jsonArray = new JSONArray(apiResponse);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String amount = object.getString("amount");
                        String date = object.getString("date");
                        String status = object.getString("status");
                        String id = object.getString("id");
                        historyModelArrayList.add(new HistoryModel(id, amount, date, status));
                    }

                    // A new adapter is set after the whole array is parsed. A parse error leaves
                    // the previous adapter, if any, in place.
                    listview.setAdapter(new SingleAdapter(WalletActivity.this, R.layout.layout_design_demo, historyModelArrayList, WalletActivity.this, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        apiConsumer.execute();
    }

    @Override
    public void getAdapterView(View view, List list, int position, int flag) {
        TextView amount = view.findViewById(R.id.amount);
        TextView date = view.findViewById(R.id.date);
        TextView status = view.findViewById(R.id.status);

        HistoryModel model = historyModelArrayList.get(position);
        amount.setText("₹ " + model.getAmount());
        date.setText(UtilityClass.getDate(model.getDate()));
        // Only status "1" shows as transferred; every other value, including unexpected ones,
        // shows as pending.
        status.setText(model.getStatus().equalsIgnoreCase("1") ? "TRANSFERED" : "PENDING");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.history) {
            sendToActivity(WalletTransactions.class);
        } else {
            // Any item other than history, including the home/up arrow enabled in initialize, goes
            // back.
            onBackPressed();
        }
        return true;
    }
}
