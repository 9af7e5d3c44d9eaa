/*
 * Exercises RetrofitFactory.createService end to end against a MockWebServer. A
 * BaseParamInterceptor subclass with fixed values adds the common query parameters and header. The
 * tests assert that a POST carries a signature, a GET carries a time, and that the data/error_code
 * envelope is unwrapped before it reaches the observer. Errors and failed calls reach
 * ErrorHandlingObserver.onServerError as integer codes. setUp and tearDown both call
 * Screens.newNetworkClient so each test builds its service on a fresh client. run subscribes a
 * Recorder and idles the main looper so any callback posted there has run before the assertions.
 */
package com.evnotra.lib.bznettools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.nortalor.flome.ui.Screens;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The network client end to end: RetrofitFactory.createService against a local server. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    /**
     * The paths are relative, so both requests go to the server under the /api/ base URL.
     */
    interface Api {
        @POST("user")
        Observable<Map<String, String>> save(@Body Map<String, String> user);

        @GET("days")
        Observable<List<String>> days(@Query("q") String q);
    }

    /**
     * Every hook returns a fixed value, so the tests can compare the query parameters and header
     * sent with exact strings.
     */
    static class TestParams extends BaseParamInterceptor {
        TestParams(Context context) {
            super(context);
        }

        /** A short read timeout, so the timeout case does not wait the client's 15 s. */
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            // Lowers the read timeout on the chain for this call only, and passes that chain to
            // the base interceptor.
            return super.intercept(chain.withReadTimeout(1, TimeUnit.SECONDS));
        }

        @Override protected String getAppVersion(Context context) { return "2.1"; }
        @Override protected String getAccessToken(Context context, String sUrl) { return "tok"; }
        /**
         * Adds uid=9 to every request; the POST test reads it back.
         */
        @Override protected void applyParams(Request request, HttpUrl.Builder builder) { builder.addQueryParameter("uid", "9"); }
        @Override protected int getVersionCode(Context context) { return 21; }
        @Override protected String getUserAgent(Context context) { return "FloMeTest"; }
        @Override protected String getChannel(Context context) { return "web"; }
        @Override protected String getDeviceId(Context context) { return "dev1"; }
        @Override protected String getLanguage(Context context) { return "en"; }
    }

    /**
     * Keeps the last data item, plus the error code and message, so a test can read what the
     * observer was given.
     */
    static class Recorder<T> extends ErrorHandlingObserver<T> {
        T data;
        int code;
        String message;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * super.onNext runs before the data is stored.
         */
        @Override public void onNext(T t) { super.onNext(t); data = t; }
        /**
         * Records only the code and message; the base class's handling of a server error is not
         * called.
         */
        @Override public void onServerError(int errorCode, String errorString) { code = errorCode; message = errorString; }
    }

    private MockWebServer server;
    private Api api;

    @Before
    public void setUp() throws Exception {
        // RetrofitFactory keeps its first client, with that interceptor, for the process
        Screens.newNetworkClient();
        server = new MockWebServer();
        server.start();
        // Retrofit needs a base URL that ends in a slash, so "/api/" keeps the relative paths
        // below it. The map gives the message used for code 1404.
        api = RetrofitFactory.createService(server.url("/api/").toString(), null,
                new TestParams(RuntimeEnvironment.getApplication()),
                Collections.singletonMap(1404, "no such page")).create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Screens.newNetworkClient();
    }

    private <T> Recorder<T> run(Observable<T> call) {
        Recorder<T> recorder = new Recorder<>();
        call.subscribe(recorder);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void postIsSignedWithCommonParamsAndUnwrapped() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"name\":\"Ann\"},\"error_code\":0}"));
        // Whole seconds, taken before the call, form the lower bound for the signed time.
        long before = System.currentTimeMillis() / 1000;
        // The plus sign in the value exercises the replacement of "+" by %20 before hashing.
        Recorder<Map<String, String>> r = run(api.save(Collections.singletonMap("name", "A+B")));

        assertEquals("Ann", r.data.get("name"));
        RecordedRequest request = server.takeRequest();
        HttpUrl url = request.getRequestUrl();
        assertEquals("dev1", url.queryParameter("__p"));
        assertEquals("web", url.queryParameter("__p2"));
        assertEquals("en", url.queryParameter("__l"));
        assertEquals("a", url.queryParameter("__t"));
        assertEquals("2.1", url.queryParameter("__v"));
        assertEquals("9", url.queryParameter("uid"));
        assertEquals("tok", url.queryParameter("access_token"));
        // A POST carries no __time; the GET test checks it is there.
        assertNull(url.queryParameter("__time"));
        assertEquals("FloMeTest", request.getHeader("User-Agent"));
        // md5 of the body with "+" as %20, the time in seconds, the version code
        String[] signature = new String(Base64.decode(url.queryParameter("seedit_signature"), Base64.DEFAULT)).split("_");
        assertEquals(NetUtils.md5(request.getBody().readUtf8().replace("+", "%20")), signature[0]);
        long seconds = Long.parseLong(signature[1]);
        // The signed time must fall between the seconds read before the call and the seconds read
        // now.
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
        assertEquals("21", signature[2]);
    }

    @Test
    public void getIsTimedAndEscapedParamsAreSplit() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[\"d1\"],\"error_code\":0}"));
        // The whole string is passed as one q value; at the server, q holds only from=1 and to
        // arrives as its own parameter.
        Recorder<List<String>> r = run(api.days("from=1&to=2"));

        assertEquals(Collections.singletonList("d1"), r.data);
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("from=1", url.queryParameter("q"));
        assertEquals("2", url.queryParameter("to"));
        assertTrue(url.queryParameter("__time").matches("\\d+"));
        // A GET has no signature; the POST test checks it is there.
        assertNull(url.queryParameter("seedit_signature"));
    }

    @Test
    public void failuresBecomeErrorCodes() {
        // A non-zero error_code in the envelope is handed to onServerError along with its
        // error_message.
        server.enqueue(new MockResponse().setBody("{\"error_code\":1205,\"error_message\":\"code expired\"}"));
        Recorder<List<String>> r = run(api.days("x"));
        assertEquals(1205, r.code);
        assertEquals("code expired", r.message);

        // A zero error_code with null data still counts as a failure, with code -2000.
        server.enqueue(new MockResponse().setBody("{\"data\":null,\"error_code\":0}"));
        assertEquals(-2000, run(api.days("x")).code);

        // The codes in these HTTP cases are the status plus 1000: 404 maps to 1404, with the
        // message from the map given in setUp.
        server.enqueue(new MockResponse().setResponseCode(404));
        r = run(api.days("x"));
        assertEquals(1404, r.code);
        assertEquals("no such page", r.message);

        server.enqueue(new MockResponse().setResponseCode(500));
        r = run(api.days("x"));
        assertEquals(1500, r.code);
        assertEquals("服务器异常，请反馈给管理员!", r.message);

        // The server accepts the request but never replies, so the 1 s read timeout from
        // TestParams ends the call with 1701 and no data.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        r = run(api.days("x"));
        assertEquals(1701, r.code);
        assertNull(r.data);
    }
}
