/*
 * Lets the user view and change the bank account number and IFSC code kept in AppPref. Both
 * account fields are prefilled with the stored account, and the IFSC field with the stored code.
 * The button validates the entries in order, then posts them with the user id. Only a JSON reply
 * with status "1" writes the new values back to AppPref, and the server's msg is toasted whatever
 * the status.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.BaseActivity;

import org.json.JSONObject;

public class BankAccountActivity extends BaseActivity {

    @Override
    public void initialize(Bundle savedInstance) {

        // The toolbar must be installed as the action bar first, because the next two lines
        // dereference getSupportActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        EditText account_no = findViewById(R.id.account_no);
        EditText re_account_no = findViewById(R.id.re_account_no);
        EditText ifsc = findViewById(R.id.ifsc);
        account_no.setText(AppPref.getInstance().getACCOUNT());
        // Prefilling the confirmation field with the same stored value means a user who edits
        // nothing passes the match check.
        re_account_no.setText(AppPref.getInstance().getACCOUNT());
        ifsc.setText(AppPref.getInstance().getIFSC());


        findViewById(R.id.add_bank_account).setOnClickListener(v -> {

            String acc = account_no.getText().toString();
            String racc = re_account_no.getText().toString();
            String code = ifsc.getText().toString();
            // The checks run in this order and stop at the first failure, so only one field shows
            // an error at a time. For example, acc "1234" with racc "1243" passes both emptiness
            // checks and fails the match on the confirmation field.
            if (acc.equalsIgnoreCase("")) {
                account_no.setError("Please Enter Account No");
                return;
            } else if (racc.equalsIgnoreCase("")) {
                re_account_no.setError("Please Re Enter Account No");
                return;
            } else if (!acc.equals(racc)) {
                re_account_no.setError("Account No does not match");
                return;
            } else if (code.equalsIgnoreCase("")) {
                ifsc.setError("Please Enter IFSC Number");
                return;
            }

            try {
                // For account 1234, user 7 and code ABCD0001 the body is
                // "account_no=1234&user_id=7&ifsc=ABCD0001".
                String data = "account_no=" + account_no.getText().toString() + "&user_id=" + AppPref.getInstance().getUSERID() + "&ifsc=" + ifsc.getText().toString();
                ApiConsumer apiConsumer = new ApiConsumer(BankAccountActivity.this, "https://shop.example/android_shop/update_bank_account.php", 1, data, true, "loading ...", new ApiResponse() {
                    @Override
                    public void getApiResponse(String response, int request_code) {

                        try {
                            Log.d("responseData", response);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");
                            if (status.equalsIgnoreCase("1")) {
                                // Local copies change only after the server answers status "1", so
                                // a rejected update leaves AppPref as it was.
                                AppPref.getInstance().setACCOUNT(account_no.getText().toString());
                                AppPref.getInstance().setIFSC(ifsc.getText().toString());
                            }
                            toastMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                apiConsumer.execute();

            } catch (Exception e) {
                toastMessage("Some Error Occurred, Please try again");
                e.printStackTrace();
            }

        });
    }


    @Override
    public int getActivityLayout() {
        return R.layout.add_bank_account;
    }
}
