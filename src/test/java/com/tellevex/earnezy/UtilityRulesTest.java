/*
 * Tests helpers the screens depend on. ApiConsumer is run against the stub backend for both a
 * success and a failed connection. AppPref is checked for its values when nothing has been stored,
 * and UtilityClass.getDate for its formatting. call uses request code 7 and waits for the
 * callback, so every result reads "7:" followed by the reply.
 */
package com.tellevex.earnezy;

import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.tellevex.earnezy.Utility.UtilityClass;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules the screens rest on: ApiConsumer's requests and failures, AppPref defaults, UtilityClass.getDate. */
public class UtilityRulesTest extends AppTestBase {

    /** Runs one request and returns "requestCode:reply". */
    private String call(String url, String content) {
        // The one-element array lets the callback lambda hand back a value, since a lambda cannot
        // assign a local variable.
        String[] reply = new String[1];
        new ApiConsumer(null, url, 7, content, false, "", (response, code) -> reply[0] = code + ":" + response).execute();
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void apiConsumerSendsGetQueryAndPostFormToConfiguredServer() {
        // The server's form parsing decodes the query before storing it, so the stored login_time
        // must equal the text that was sent.
        String reply = call(AppUrl.BASE + "app_open.php?user_id=2&login_time=5-3-2021 9:7", "");
        assertTrue(reply, reply.startsWith("7:") && reply.contains("Open Time Saved"));
        List<Map<String, String>> opens = server.rows("opens");
        // Only the newest opens row is checked, because the table may already hold others.
        assertEquals("5-3-2021 9:7", opens.get(opens.size() - 1).get("login_time"));
        call(AppUrl.UPDATE_PROFILE, "user_id=2&name=Ravi+K%C3%A4&email=r%40mail.example");
        assertEquals("Ravi Kä", server.user("2", "name"));
        assertEquals("r@mail.example", server.user("2", "email"));
    }

    @Test
    public void apiConsumerCallsBackEmptyWhenRequestFails() throws Exception {
        int closed;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the request below fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("earnezy.server", server.url().replaceAll(":\\d+$", ":" + closed));
        // The failed request must still call back, with request code 7 and an empty reply.
        assertEquals("7:", call(AppUrl.LOGIN, "mobile=9000000001&password=asha1234"));
    }

    @Test
    public void appPrefValuesDefaultToEmpty() {
        AppPref p = AppPref.getInstance();
        for (String v : new String[]{p.getUSERID(), p.getNAME(), p.getEMAIL(), p.getMOBILE(), p.getVerified(), p.getPAID(),
                p.getACCOUNT(), p.getIFSC(), p.getMINAMT(), p.getPROFILE_PIC(), p.getKYC(), p.getFIRSTTIME(), p.getUSERTOKEN()}) {
            assertEquals("", v);
        }
    }

    @Test
    public void getDateReformatsServerDateAndKeepsBadInput() {
        assertEquals("05 Jan 2020, 02:30 PM", UtilityClass.getDate("2020-01-05 14:30:00"));
        // A date with no time part does not match the full pattern, so it comes back unchanged.
        assertEquals("2020-01-05", UtilityClass.getDate("2020-01-05"));
    }
}
