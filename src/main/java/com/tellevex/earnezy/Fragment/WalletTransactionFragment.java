/*
 * Lists the user's wallet transactions. When the view is set up, it posts the stored user id to
 * the wallet transaction endpoint and turns the JSON array it gets back into WalletModel rows kept
 * in walletModelArrayList. The fragment is both the API callback and the row binder for
 * SingleAdapter, which calls getAdapterView for each position to fill that row from the same list.
 */
package com.tellevex.earnezy.Fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.earnezy.Adapter.SingleAdapter;
import com.tellevex.earnezy.Model.WalletModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.UtilityClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletTransactionFragment extends BaseFragment implements ApiResponse, SingleAdapter.ReturnView {

    /**
     * Grows with each parsed reply, and both the adapter and getAdapterView index into it.
     */
    private ArrayList<WalletModel> walletModelArrayList = new ArrayList<>();
    private ListView listview;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_wallet_transaction;
    }

    @Override
    public void initializeView(View v) {
        listview = v.findViewById(R.id.listview);

        StringBuilder body = new StringBuilder();
        body.append("user_id=").append(AppPref.getInstance().getUSERID());
        // Request code 0 is passed back with the reply, but getApiResponse does not check it.
        new ApiConsumer(getActivity(), "https://shop-api.example/android_shop/wallet_transaction.php", 0, body.toString(), true, "loading ...", WalletTransactionFragment.this).execute();


    }
    @Override
    public void getApiResponse(String response, int requestCode) {
        try {
            Log.d("responsedata", response);
            // The reply must be a JSON array. An object reply or a missing key throws into the
            // catch, and rows added before that stay in the list while no adapter is set.
            JSONArray jsonArray = new JSONArray(response);
            for (int i=0; i< jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String user_id = jsonObject.getString("user_id");
                String amount = jsonObject.getString("amount");
                String txn_id = jsonObject.getString("txn_id");
                String date = jsonObject.getString("date");
                String type = jsonObject.getString("type");
                String txn_type = jsonObject.getString("txn_type");
                WalletModel walletModel = new WalletModel(id, txn_id, user_id, amount, date, type, txn_type);
                walletModelArrayList.add(walletModel);
            }
            // The adapter is attached once, after every row has been added, so an empty array
            // gives an empty list.
            listview.setAdapter(new SingleAdapter(getActivity(), R.layout.layout_wallet_transaction_singleitem, walletModelArrayList, WalletTransactionFragment.this, 0));


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getAdapterView(View v, List list, int position, int from) {
        TextView txn_id = v.findViewById(R.id.txn_id);
        TextView price = v.findViewById(R.id.price);
        TextView date = v.findViewById(R.id.date);
        TextView type = v.findViewById(R.id.type);
        // Reads the row from the field rather than the list argument, so both must hold the same
        // rows in the same order.
        WalletModel walletModel = walletModelArrayList.get(position);
        txn_id.setText("Txn Id : " + walletModel.getOrder_id());
        type.setText(walletModel.getType());
        date.setText(UtilityClass.getDate(walletModel.getDate()));
        // Only a txn_type of Credit, in any letter case, shows in green with a plus, so amount 50
        // shows "+ ₹ 50". Every other value, such as Debit, gets a minus and the accent colour.
        if (walletModel.getTxn_type().equalsIgnoreCase("Credit")){
            price.setText("+ ₹ " + walletModel.getAmount());
            price.setTextColor(getResources().getColor(R.color.green));
        }else {
            price.setText("- ₹ " + walletModel.getAmount());
            price.setTextColor(getResources().getColor(R.color.colorAccent));
        }

    }
}
