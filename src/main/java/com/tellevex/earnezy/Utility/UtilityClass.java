/*
 * Turns server timestamps into a readable English form. Both formats are built on each call, so no
 * SimpleDateFormat instance is shared between threads.
 */
package com.tellevex.earnezy.Utility;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UtilityClass {

    // "2020-01-05 14:30:00" -> "05 Jan 2020, 02:30 PM"; anything else comes back unchanged
    public static String getDate(String serverDate) {
        try {
            SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat display = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
            return display.format(server.parse(serverDate));
        } catch (Exception e) {
            // Parse errors and a null input both end here, so the caller gets back exactly what it
            // passed in.
            return serverDate;
        }
    }
}
