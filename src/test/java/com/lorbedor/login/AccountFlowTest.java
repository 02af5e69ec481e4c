/*
 * Drives the app's account requests end to end against a StubServer with AccountRoutes installed:
 * registration, password and code login, token refresh, the captcha after failed passwords, and
 * the security check for an unknown device. setUp points the global EasyHttp config at the
 * server's chosen port and makes every response parse straight into the requested type. Passwords
 * and security codes go through seal, which fetches a fresh key and leaves it in lastKey. Each
 * builder chain therefore calls seal before it reads lastKey, and Java's left-to-right evaluation
 * keeps each key paired with its own sealed value. post runs each request synchronously, so every
 * assertion sees the parsed server reply.
 */
package com.lorbedor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.doo.lat.LatM;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.hjq.http.request.HttpRequest;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.CreateTextVerCodeApi;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.http.api.RefreshTokenApi;
import com.lorbedor.login.http.LoginApi;
import com.lorbedor.login.http.RegisterApi;
import com.lorbedor.login.http.SecurityCodeLoginApi;
import com.lorbedor.login.http.SendVerifyCodeApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import stubserver.AccountRoutes;
import stubserver.StubServer;
import unnamed.ErrorCodeMapper;
import unnamed.JsonUtil;

/**
 * The account requests as the login screens build them (the app's request classes, the secret
 * sealed by LatM with a server-issued key) against the stand-in server, over the HTTP framework.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    private StubServer server;
    private AccountRoutes accounts;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the actual host and port are read back through
        // address().
        server = StubServer.start(0);
        // The routes handle is kept so tests can read the codes the server "sent" and give an
        // account a device security code.
        accounts = AccountRoutes.install(server);
        context = RuntimeEnvironment.getApplication();
        // A lambda, so the URL is built from the running server's address each time a request
        // needs it.
        IRequestServer host = () -> "http://" + server.address();
        // The config is global, so setUp rebuilds it before every test; the deviceUuid header
        // given here is the one the device test later replaces.
        EasyConfig.with(new OkHttpClient()).setServer(host).setHandler(new IRequestHandler() {
            @NonNull
            @Override
            public Object requestSucceed(@NonNull HttpRequest<?> request, @NonNull Response response, @NonNull Type type) throws Exception {
                // The whole body is parsed by Gson into the ResponseClass type, so HttpData's
                // code, message and data are exactly the server's JSON fields.
                return JsonUtil.getGson().fromJson(response.body().string(), type);
            }

            @NonNull
            @Override
            public Exception requestFail(@NonNull HttpRequest<?> request, @NonNull Exception e) {
                // A failure is handed back unchanged, so execute throws the original exception and
                // the test fails there.
                return e;
            }
        }).addHeader("deviceUuid", "phone-1").apply();
    }

    @After
    public void tearDown() {
        // Stopped after every test so each test starts with an empty server on a new port.
        server.stop();
    }

    @Test
    public void aNewUserRegistersThenLogsInByPasswordAndByCodeAndRefreshesTheToken() {
        // seal runs before setEncryptKey reads lastKey, so the key sent is the one that sealed
        // this password.
        HttpData<LoginModel> registered = post(new RegisterApi().setUserName("alice").setNickName("Alice")
                .setUserPw(seal("secret1")).setEncryptKey(lastKey), new ResponseClass<HttpData<LoginModel>>() {});
        assertTrue(registered.isSucceed());

        HttpData<LoginModel> login = post(new LoginApi(false).setLoginInfo("alice").setLoginType(1)
                .setUserPw(seal("secret1")).setEncryptKey(lastKey), new ResponseClass<HttpData<LoginModel>>() {});
        assertTrue(login.isSucceed());
        // Password login must resolve to the same UID that registration created.
        assertEquals(registered.getData().getUserUID(), login.getData().getUserUID());
        // A successful login carries a non-empty token.
        assertFalse(login.getData().getToken().isEmpty());

        // The code goes out through the stand-in SMS gateway, where the user reads it.
        assertTrue(post(new SendVerifyCodeApi("1", false).setLoginInfo("alice").setType(2).setLoginType(1),
                new ResponseClass<HttpData<String>>() {}).isSucceed());
        // Type 2 with setCode logs in by the code the routes recorded for this account, with no
        // password sent.
        HttpData<LoginModel> byCode = post(new LoginApi(false).setLoginInfo("alice").setLoginType(1).setType(2)
                .setCode(accounts.lastCode("alice")), new ResponseClass<HttpData<LoginModel>>() {});
        assertTrue(byCode.isSucceed());

        // The refresh sends the current token and UID; the new token comes back as the data string
        // and must differ from the old one.
        HttpData<String> refreshed = post(new RefreshTokenApi().setToken(byCode.getData().getToken())
                .setUserUid(byCode.getData().getUserUID()), new ResponseClass<HttpData<String>>() {});
        assertTrue(refreshed.isSucceed());
        assertNotEquals(byCode.getData().getToken(), refreshed.getData());
    }

    @Test
    public void aWrongPasswordGetsTheServersErrorAsTheAppWordsIt() {
        // Only creates the account; the response is not checked.
        post(new RegisterApi().setUserName("bob").setUserPw(seal("secret1")).setEncryptKey(lastKey),
                new ResponseClass<HttpData<LoginModel>>() {});

        HttpData<LoginModel> login = post(new LoginApi(false).setLoginInfo("bob").setLoginType(1)
                .setUserPw(seal("secret2")).setEncryptKey(lastKey), new ResponseClass<HttpData<LoginModel>>() {});

        assertFalse(login.isSucceed());
        // ErrorCodeMapper turns the server's code and message into the text the app shows for a
        // failed login.
        assertEquals("Wrong account or password", ErrorCodeMapper.getInstance().getMessage(login.getCode(), login.getMessage()));

        // After three wrong passwords the server asks for the text captcha the screen then shows.
        post(new LoginApi(false).setLoginInfo("bob").setUserPw(seal("x")).setEncryptKey(lastKey), new ResponseClass<HttpData<LoginModel>>() {});
        post(new LoginApi(false).setLoginInfo("bob").setUserPw(seal("y")).setEncryptKey(lastKey), new ResponseClass<HttpData<LoginModel>>() {});
        // This is the third wrong password in a row (secret2, x, y), so now even the right
        // password gets code 50002 while no captcha comes with it.
        assertEquals(50002, post(new LoginApi(false).setLoginInfo("bob").setUserPw(seal("secret1")).setEncryptKey(lastKey),
                new ResponseClass<HttpData<LoginModel>>() {}).getCode());
        // Type 0 asks for a text captcha for this login name; the text comes back as the data and
        // is sent straight back with the next login.
        String captcha = post(new CreateTextVerCodeApi().setType(0).setLoginName("bob"), new ResponseClass<HttpData<String>>() {}).getData();
        assertTrue(post(new LoginApi(false).setLoginInfo("bob").setUserPw(seal("secret1")).setEncryptKey(lastKey)
                .setLoginFailVerifyCode(captcha), new ResponseClass<HttpData<LoginModel>>() {}).isSucceed());
    }

    @Test
    public void aDeviceTheAccountDoesNotKnowPassesTheSecurityCheck() {
        post(new RegisterApi().setUserName("carol").setUserPw(seal("secret1")).setEncryptKey(lastKey),
                new ResponseClass<HttpData<LoginModel>>() {});
        // Gives the account a known security code before the device changes.
        accounts.setDeviceSecurityCode("carol", "246810");
        // addHeader on the shared config replaces phone-1 for every later request in this test, so
        // the server sees a device the account has not logged in from.
        EasyConfig.getInstance().addHeader("deviceUuid", "tablet-2");

        HttpData<LoginModel> login = post(new LoginApi(false).setLoginInfo("carol").setLoginType(1)
                .setUserPw(seal("secret1")).setEncryptKey(lastKey), new ResponseClass<HttpData<LoginModel>>() {});
        // Instead of logging in, the server answers 10009, and its message is the key the
        // security-code request must send back.
        assertEquals(10009, login.getCode());

        // The security code is sealed the same way as a password, with its own fresh key.
        HttpData<LoginModel> checked = post(new SecurityCodeLoginApi().setScKey(login.getMessage())
                .setSecurityCode(seal("246810")).setEncryptKey(lastKey), new ResponseClass<HttpData<LoginModel>>() {});
        assertTrue(checked.isSucceed());
        assertNotNull(checked.getData().getToken());
    }

    /**
     * Written only by seal as a side effect; it holds the key from the most recent seal call.
     */
    private String lastKey;

    /** As the screens do: a fresh key from the server, prefixed to the secret before LatM seals it. */
    private String seal(String secret) {
        // A new key per call, so a key and a sealed value belong together only when they come from
        // the same call.
        lastKey = post(new EncryptApi(), new ResponseClass<HttpData<String>>() {}).getData();
        // The key is put in front of the secret before sealing; for example, key K and "secret1"
        // seal the text "Ksecret1".
        return LatM.getInstance().ep(context, lastKey + secret);
    }

    private <T> T post(IRequestApi api, ResponseClass<T> type) {
        // Bound to the application lifecycle rather than a screen; execute blocks and returns the
        // body parsed by the handler from setUp.
        return EasyHttp.post(ApplicationLifecycle.getInstance()).api(api).execute(type);
    }
}
