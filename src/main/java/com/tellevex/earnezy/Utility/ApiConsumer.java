/*
 * Runs one HTTP exchange through AsyncTask. onPreExecute may show a blocking progress dialog.
 * doInBackground sends the request and reads the reply. onPostExecute closes the dialog and passes
 * the reply, with the caller's request code, to ApiResponse, so one callback can tell several
 * requests apart.
 */
package com.tellevex.earnezy.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request (POST form when content is not empty, else GET) and hands the reply text, or ""
 * on failure, to the callback on the main thread. Every request goes through
 * AppUrl.onServer.
 */
public class ApiConsumer extends AsyncTask<Void, Void, String> {
    private Activity activity;
    private String url;
    private int requestCode;
    /**
     * Must already be form-encoded, for example "a=1&b=2", because it is written as UTF-8 bytes
     * with no further escaping.
     */
    private String content;
    private boolean showProgress;
    private String progressMessage;
    private ApiResponse apiResponse;
    private ProgressDialog progressDialog;

    public ApiConsumer(Activity activity, String url, int requestCode, String content, boolean showProgress, String progressMessage, ApiResponse apiResponse) {
        this.activity = activity;
        this.url = url;
        this.requestCode = requestCode;
        this.content = content;
        this.showProgress = showProgress;
        this.progressMessage = progressMessage;
        this.apiResponse = apiResponse;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(progressMessage);
            // Not cancellable, so the user waits until the reply arrives or the request fails.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // spaces are escaped as Android's own client does
            URL target = new URL(AppUrl.onServer(url.replace(" ", "%20")));
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            if (!content.isEmpty()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(content.getBytes("UTF-8"));
                outputStream.close();
            }
            // Reading the input stream completes the exchange. A status of 400 or more throws
            // here, so error pages also end up as "".
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Collects the reply in 4 KB chunks and decodes it once at the end, so a multi-byte
            // UTF-8 character split across two chunks stays intact.
            while ((read = inputStream.read(buffer)) != -1) {
                reply.write(buffer, 0, read);
            }
            inputStream.close();
            connection.disconnect();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // An empty successful body also arrives as "", so callers cannot tell it apart from a
            // failure.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // progressDialog stays null when showProgress was false.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        apiResponse.getApiResponse(response, requestCode);
    }
}
