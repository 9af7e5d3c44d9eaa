package com.nortalor.flome.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evnotra.lib.bznettools.BaseParamInterceptor;
import com.evnotra.lib.bznettools.ErrorHandlingObserver;
import com.evnotra.lib.bznettools.RetrofitFactory;
import com.google.gson.JsonElement;
import com.nortalor.flome.db.sync.entity.SyncDownloadData;
import com.nortalor.flome.db.sync.entity.SyncRespData;
import com.nortalor.flome.entity.LoginResult;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The network path to the API server stand-in: the app's URL reached through the hosts file and
 * trust store of the build, signed requests, the envelope unwrapped into the app's entities.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerNetworkTest {

    interface Api {
        @FormUrlEncoded
        @POST("restful/user/info.json")
        Observable<JsonElement> sendCode(@Field("type") int type, @Field("email") String email);

        @FormUrlEncoded
        @POST("restful/user/info.json")
        Observable<LoginResult> register(@Field("type") int type, @Field("email") String email, @Field("code") String code,
                                         @Field("purpose") int purpose, @Field("blood_days") int bloodDays,
                                         @Field("cycle_days") int cycleDays, @Field("birthday") int birthday);

        @FormUrlEncoded
        @POST("restful/user/info.json")
        Observable<LoginResult> login(@Field("type") int type, @Field("email") String email, @Field("code") String code);

        @FormUrlEncoded
        @POST("restful/user/sync.json")
        Observable<List<SyncRespData>> postSync(@Field("param") String json);

        @GET("restful/user/sync.json")
        Observable<SyncDownloadData> getSync(@Query("module") String module, @Query("sync_time") String syncTime);
    }

    static class Params extends BaseParamInterceptor {
        String token = "";

        Params(Context context) {
            super(context);
        }

        @Override protected String getAppVersion(Context context) { return "1.0"; }
        @Override protected String getAccessToken(Context context, String sUrl) { return token; }
        @Override protected void applyParams(Request request, HttpUrl.Builder builder) { }
        @Override protected int getVersionCode(Context context) { return 0; }
        @Override protected String getUserAgent(Context context) { return "test"; }
        @Override protected String getChannel(Context context) { return null; }
        @Override protected String getDeviceId(Context context) { return "nortalor"; }
        @Override protected String getLanguage(Context context) { return "en"; }
    }

    static class Recorder<T> extends ErrorHandlingObserver<T> {
        T data;
        int code;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override public void onNext(T t) { super.onNext(t); data = t; }
        @Override public void onServerError(int errorCode, String errorString) { code = errorCode; }
    }

    private ApiServer server;
    private Params params;
    private Api api;

    private static void dropSharedClient() throws Exception {
        java.lang.reflect.Field client = RetrofitFactory.class.getDeclaredField("sharedClient");
        client.setAccessible(true);
        client.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        dropSharedClient();
        server = ApiServer.start();
        params = new Params(RuntimeEnvironment.getApplication());
        api = RetrofitFactory.createService("https://api.apphost.example/", null, params, null).create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        dropSharedClient();
    }

    private <T> Recorder<T> run(Observable<T> call) {
        Recorder<T> recorder = new Recorder<>();
        call.subscribe(recorder);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void signUpLogInAndSyncThroughTheAppsHost() {
        String email = "ann@mail.example";
        run(api.sendCode(1, email));
        LoginResult signedUp = run(api.register(1, email, server.codeSentTo(email), 1, 5, 28, 1990)).data;
        run(api.sendCode(2, email));
        assertEquals(8006, run(api.login(2, email, "wrong")).code);
        LoginResult login = run(api.login(2, email, server.codeSentTo(email))).data;
        assertEquals(signedUp.getAppUid(), login.getAppUid());

        params.token = login.getAccessToken();
        server.refuseNextUpload = true;
        String day = "[{\"module\":\"state\",\"record\":{\"id\":3,\"pk\":19000,\"dateline\":19000,\"status\":1,\"sync_status\":2}}]";
        assertEquals(8009, run(api.postSync(day)).code);
        SyncRespData ack = run(api.postSync(day)).data.get(0);
        assertEquals(19000, ack.getRecord().getPk());

        SyncDownloadData down = run(api.getSync("user|state", "0")).data;
        assertEquals(1, down.getState().size());
        assertEquals(1, down.getState().get(0).getStatus());
        assertEquals(ack.getRecord().getSync_time(), down.getState().get(0).getSync_time());
        assertEquals(0, run(api.getSync("user|state", String.valueOf(ack.getRecord().getSync_time()))).data.getState().size());
    }
}
