package com.norvirex.norvirex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.SigninPinRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The API envelopes as BaseResponse and ErrorResponse read them, and calls made the way the
 * screens make them (NorviRex.apiWithHeaders, ApiCallManager, CallbackAdapter) against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private StandInServer server;
    /**
     * The next three fields are written only by the callback; JUnit makes a new instance for each
     * test, so each test starts with null, null and false.
     */
    private ErrorResponse error;
    private BaseResponse response;
    private boolean answered;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; ServiceGenerator's static baseUrl is repointed for each test.
        server = new StandInServer(null).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * Stores both arguments; each test expects exactly one of them to be non-null.
     */
    private final CallbackAdapter callback = new CallbackAdapter() {
        @Override
        public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
            error = errorResponse;
            response = baseResponse;
            answered = true;
        }
    };

    /**
     * Up to 500 rounds of 10 ms, about five seconds, idling the main looper in each round; it
     * fails if no answer came.
     */
    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && !answered; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the stand-in server", answered);
    }

    @Test
    public void successEnvelope() {
        BaseResponse parsed = BaseResponse.fromJson(json(
                "{\"status\":true,\"data\":{\"user_id\":101,\"name\":\"Ravi Kumar\"},\"access_token\":\"token-101\"}"));
        assertEquals("Ravi Kumar", ((JsonObject) parsed.getData()).get("name").getAsString());
        assertEquals("token-101", parsed.getAccessToken());
        // With no "page" key in the envelope, hasPage is false.
        assertFalse(parsed.hasPage());
    }

    @Test
    public void pagedEnvelope() {
        BaseResponse parsed = BaseResponse.fromJson(json("{\"data\":[{\"name\":\"A\"},{\"name\":\"B\"}],"
                + "\"page\":{\"next\":3,\"previous\":1,\"datetime\":1700000000,\"serverdatetime\":1700000500}}"));
        assertEquals(2, ((JsonArray) parsed.getData()).size());
        assertTrue(parsed.getPage().hasNextPage());
        assertEquals(3, parsed.getPage().getNextPage());
        assertEquals(1700000000L, parsed.getPage().getDatetime());
        assertEquals(1700000500L, parsed.getPage().getServerdatetime());

        // A "next" of null reads as no next page, and getNextPage then returns 0.
        BaseResponse last = BaseResponse.fromJson(json("{\"data\":[],\"page\":{\"next\":null,\"previous\":2,\"datetime\":1700000000}}"));
        assertFalse(last.getPage().hasNextPage());
        assertEquals(0, last.getPage().getNextPage());
    }

    @Test
    public void errorEnvelope() {
        ErrorResponse parsed = ErrorResponse.fromJson(json("{\"status\":false,\"error\":{\"code\":23011,"
                + "\"message\":\"Team already added\"},\"help_link\":\"https://help.example/teams\",\"is_match_chat_enable\":1}"));
        assertEquals(23011, parsed.getCode());
        assertEquals("Team already added", parsed.getMessage());
        assertEquals("https://help.example/teams", parsed.getHelpLink());
        assertEquals(1, parsed.getIsChatEnable());
    }

    @Test
    public void callGetsTheServersDataAndSendsTheUsersToken() throws Exception {
        // Saves the user whose token getAccessToken2 returns below; the server must receive that
        // token as the Authorization header.
        NorviRex.getInstance().saveCurrentUser(json("{\"user_id\":101,\"name\":\"Ravi Kumar\",\"access_token\":\"token-101\"}"));
        server.answer("GET", "/api/v1/association/get-associations", "{\"status\":true,"
                + "\"data\":[{\"association_id\":1,\"name\":\"Bengaluru District Cricket Association\"}],"
                + "\"page\":{\"next\":2,\"previous\":null,\"datetime\":1700000000,\"serverdatetime\":1700000000}}");

        // The 1 passed here must reach the server as the "category" query parameter, as checked at
        // the end.
        ApiCallManager.enqueue("get_association", NorviRex.apiWithHeaders.getAssociation(AppUtils.getDeviceId(NorviRex.getInstance()),
                NorviRex.getInstance().getAccessToken2(), 1, null, null), callback);
        waitForAnswer();

        assertNull(error);
        assertEquals("Bengaluru District Cricket Association",
                ((JsonArray) response.getData()).get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(2, response.getPage().getNextPage());
        // lastRequest gives the latest request to this path, so the header and query checks see
        // this call.
        StandInServer.Request sent = server.lastRequest("/api/v1/association/get-associations");
        assertEquals("token-101", sent.header("Authorization"));
        assertEquals("1", sent.queryParam("category"));
    }

    @Test
    public void errorEnvelopeReachesTheErrorPath() throws Exception {
        // The code asserted below is the HTTP status given here, 401, together with this message.
        server.fail("POST", "/api/v1/user/user-signin-pin", 401, "Wrong PIN");

        ApiCallManager.enqueue("sign_in", NorviRex.apiWithHeaders.signinWithPin(AppUtils.getDeviceId(NorviRex.getInstance()),
                new SigninPinRequest("9876543210", "+91", "1234")), callback);
        waitForAnswer();

        assertNull(response);
        assertEquals(401, error.getCode());
        assertEquals("Wrong PIN", error.getMessage());
        // Compared as parsed JSON, so key order and spacing do not matter; the body's key is
        // countryCode, in camel case.
        assertEquals(json("{\"mobile\":\"9876543210\",\"countryCode\":\"+91\",\"pin\":\"1234\"}"),
                json(server.lastRequest("/api/v1/user/user-signin-pin").body));
    }

    @Test
    public void refusedEnvelopeWithHttpOkIsAnError() throws Exception {
        // HTTP success but status false: the callback must still go down the error path, carrying
        // the envelope's message.
        server.answer("POST", "/api/v1/user/user-signin-pin", "{\"status\":false,\"error\":{\"code\":403,\"message\":\"Blocked\"}}");

        ApiCallManager.enqueue("sign_in", NorviRex.apiWithHeaders.signinWithPin(AppUtils.getDeviceId(NorviRex.getInstance()),
                new SigninPinRequest("9876543210", "+91", "1234")), callback);
        waitForAnswer();

        assertNull(response);
        assertEquals("Blocked", error.getMessage());
    }
}
