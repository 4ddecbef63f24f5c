/*
 * Checkout for a deal: it shows the price, loads the user's saved addresses, and takes payment
 * through Razorpay Checkout before recording the order. The calls follow a fixed chain. The bottom
 * button calls createOrder, which gets an order id from the server for the amount in paise.
 * startPayment then opens Checkout with that id, and onPaymentSuccess hands the payment id to
 * sendorder, which posts the order and shows the success dialog. loaddata refills
 * addressModelArrayList, and changeAddress offers its entries as choices. The text in
 * delivery_address is the address that gets sent. Addresses reload on every onResume, so one added
 * on NewAddressActivity appears when the user comes back.
 */
package com.tellevex.earnezy.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tellevex.earnezy.Model.AddressModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealReviewActivity extends BaseActivity implements PaymentResultListener, View.OnClickListener {


    private Button bottom;

    private TextView totalPrice;
    private TextView deliveryCharge;
    private TextView totalCharges;

    private TextView change_address;
    private TextView delivery_address;

    /**
     * Cleared and refilled by each loaddata call, and read by changeAddress.
     */
    final ArrayList<AddressModel> addressModelArrayList=new ArrayList<>();


    private String dealid;

    private String titleText;
    private String contentText;
    private String priceText;
    private String descText;
    private String imageUrl;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Checkout");
        totalPrice=findViewById(R.id.totalPrice);
        deliveryCharge=findViewById(R.id.deliveryCharge);
        totalCharges=findViewById(R.id.totalCharges);
        change_address=findViewById(R.id.change_address);
        delivery_address=findViewById(R.id.delivery_address);
        bottom=findViewById(R.id.bottom);

        change_address.setPaintFlags(change_address.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        bottom.setOnClickListener(this);
        change_address.setOnClickListener(this);
        delivery_address.setOnClickListener(this);
        Bundle extra=getIntent().getExtras();
        if (extra!=null)
        {
            dealid=extra.getString("id");
            titleText=extra.getString("title");
            contentText=extra.getString("content");
            priceText=extra.getString("price");
            descText=extra.getString("desc");
            imageUrl=extra.getString("image");
        }

        // Delivery is fixed at 0, so the total equals the item price.
        totalCharges.setText("Rs "+priceText);
        deliveryCharge.setText("Rs 0");
        totalPrice.setText("Rs "+priceText);

        loaddata();
    }
    /**
     * amount is in paise. The server must answer with a JSON object holding an order id; if it
     * doesn't, the error is only logged and no payment starts.
     */
    private void createOrder(final int amount)
    {
        String prm="amount="+amount;
        new ApiConsumer(DealReviewActivity.this, "https://shop-backend.example/android_shop/create_order.php", 0, prm, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int callCode) {

                try {
                    JSONObject jsonObject=new JSONObject(responseData);
                    String id=jsonObject.getString("id");
                    startPayment(amount,id);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    @Override
    public void onResume() {
        super.onResume();
        loaddata();
    }


    private void loaddata() {
        String prm="user_id="+ AppPref.getInstance().getUSERID();
        new ApiConsumer(DealReviewActivity.this, AppUrl.LOAD_ADDRESS, 0, prm, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int callCode) {

                try {
                    Log.d("responsedata",responseData);
                    // Cleared before parsing, so repeated loads from onResume do not duplicate
                    // addresses.
                    addressModelArrayList.clear();
                    JSONArray jsonarray = new JSONArray(responseData);
                    for(int i=0; i<jsonarray.length(); i++ )
                    {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        String address = jsonobject.getString("address");
                        String city = jsonobject.getString("city");
                        String state = jsonobject.getString("state");
                        String pincode = jsonobject.getString("pincode");

                        addressModelArrayList.add(new AddressModel(id,address,city,state,pincode));
                    }

                    // Shows the first address. With an empty array, get(0) throws and the catch
                    // below leaves the text as it was, for example the Add Address placeholder
                    // that onClick checks.
                    delivery_address.setText(addressModelArrayList.get(0).getAddress());


                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_deal_review;
    }
    public void startPayment(double amount,String order_id) {
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Demo Store");
            options.put("description", "Reference No. #123456");
            options.put("currency", "INR");
            // Checkout takes the amount in currency subunits. For example, a price of 499.5
            // becomes 49950 paise in onClick and is sent as the string 49950.
            options.put("amount", ""+(int) amount );//pass amount in currency subunits
            options.put("order_id", order_id);
            // The outcome comes back through onPaymentSuccess or onPaymentError, which this
            // activity implements as a PaymentResultListener.
            co.open(this, options);
        } catch (Exception e) {
            // Failures before Checkout opens are only logged; the user sees nothing.
            Log.e("TAG", "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        try {
            // URLEncoder only throws this for an unknown charset, and UTF-8 is always available in
            // Java.
            sendorder(paymentId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int code, String description) {
        toastMessage(description);
    }

    private void sendorder(final String paymentId) throws UnsupportedEncodingException {
        // Only the address is URL-encoded. It is the current delivery_address text, so a pick made
        // in changeAddress is what gets sent.
        String prm="dealid="+dealid+"&userid="+AppPref.getInstance().getUSERID()+"&payment_id="+paymentId+"&address="+URLEncoder.encode(delivery_address.getText().toString(), "UTF-8");
        new ApiConsumer(DealReviewActivity.this, "https://shop-backend.example/android_shop/order_hot_deals.php", 0, prm, true, "loading ...", new ApiResponse() {
            @Override
            public void getApiResponse(String responseData, int callCode) {
                try {
                    Log.d("responsedata",responseData);
                    // Success requires this exact reply text, ignoring case; any other reply takes
                    // the else branch.
                    if (responseData.equalsIgnoreCase("Order Received SuccessFully"))
                    {
                        success();
                    } else {
                        // paid, but no order stored: tell the user, with the payment id
                        toastMessage("Order not placed for payment " + paymentId);
                    }


                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
    private void success() {
        AlertDialog.Builder builder=new AlertDialog.Builder(DealReviewActivity.this);
        builder.setTitle("Congrats!");
        builder.setMessage("Your Order has been placed successfully");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog also closes the checkout screen.
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // parseDouble throws if priceText is null or not numeric, and nothing here catches it.
            case R.id.bottom:
                // without a saved address the text is still the placeholder: add one first
                if (delivery_address.getText().toString().equalsIgnoreCase("Add Address")) {
                    sendToActivity(NewAddressActivity.class);
                } else {
                    // the price in paise, fractions included
                    createOrder((int) Math.round(Double.parseDouble(priceText) * 100));
                }
                break;
            case R.id.change_address:
                changeAddress();
                break;
            case R.id.delivery_address:
                // Tapping the address only opens the new-address screen while the placeholder is
                // showing; otherwise the tap does nothing.
                if (delivery_address.getText().toString().equalsIgnoreCase("Add Address")) {
                    sendToActivity(NewAddressActivity.class);
                }
                break;
        }
    }

    /**
     * The addresses are joined with semicolons and then split again. An address that contains a
     * semicolon becomes several choices. With no addresses, "".split gives one empty string, so
     * the dialog shows a single blank choice.
     */
    private void changeAddress() {
        String joinedAddresses="";
        for (int i=0;i<addressModelArrayList.size();i++)
        {
            joinedAddresses=joinedAddresses+addressModelArrayList.get(i).getAddress()+";";
        }
        final String addresses[] = joinedAddresses.split(";");

        AlertDialog.Builder ab = new AlertDialog.Builder(DealReviewActivity.this);

        ab.create();
        ab.setTitle("Select Address");
        // The first entry is always preselected, whatever address is currently shown.
        ab.setSingleChoiceItems(addresses, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                delivery_address.setText( addresses[which]);
                dialog.dismiss();
            }
        });

        ab.show();
    }
}
