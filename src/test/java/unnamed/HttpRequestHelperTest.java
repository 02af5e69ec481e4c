/*
 * Drives HttpRequestHelper's synchronous post over plain HTTP against an in-process StubServer
 * that serves AccountRoutes, checking one parsed success and one refusal. setUp turns TCP off
 * before init so requests take the HTTP route. tearDown turns it back on, because the setting is
 * made through a static call and would otherwise carry into the next test. The refusal test also
 * reads the ErrorCodeMapper and ErrorReporter singletons, which keep their state across tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.imsdk.http.api.RefreshTokenApi;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AccountRoutes;
import stubserver.StubServer;

/**
 * Requests through HttpRequestHelper (its interceptors, RequestServer and RequestHandler) to the
 * stand-in server over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; server.address() then gives the host and port
        // actually bound, and init receives that.
        server = StubServer.start(0);
        AccountRoutes.install(server);
        HttpRequestHelper.setTcpEnabled(false);
        HttpRequestHelper.init(RuntimeEnvironment.getApplication(), "http://" + server.address());
    }

    @After
    public void tearDown() {
        HttpRequestHelper.setTcpEnabled(true);
        server.stop();
    }

    @Test
    public void aRequestAnswersTheParsedHttpData() throws Exception {
        // The anonymous ResponseClass subclass keeps HttpData<String> as its generic type at
        // runtime, so the body can be parsed into that type.
        HttpData<String> key = HttpRequestHelper.postSync(new EncryptApi(), new ResponseClass<HttpData<String>>() {});

        assertEquals(10000, key.getCode());
        assertTrue(key.isSucceed());
        // getData() must be non-null here, or isEmpty would throw instead of failing the
        // assertion.
        assertFalse(key.getData().isEmpty());
    }

    @Test
    public void aRefusedRequestEndsInTheErrorPathWithTheAppsMessage() throws Exception {
        try {
            HttpRequestHelper.postSync(new RefreshTokenApi().setToken("stale").setUserUid("nobody"),
                    new ResponseClass<HttpData<String>>() {});
            fail("a refused token must not come back as data");
        } catch (ResultException e) {
            assertEquals(AccountRoutes.TOKEN_INVALID, e.getHttpData().getCode());
            // The screen's text for it, and the failure recorded by RequestHandler's fail path.
            assertEquals(ErrorCodeMapper.getInstance().getErrorMessage(AccountRoutes.TOKEN_INVALID, "login expired"),
                    HttpExceptionHandler.getExceptionMessage(e));
            List<String> logged = ErrorReporter.getInstance().getErrorLogs();
            // The newest record is the last element; an empty log would throw
            // IndexOutOfBoundsException here rather than fail the assertion.
            assertTrue(logged.get(logged.size() - 1).contains("code: " + AccountRoutes.TOKEN_INVALID));
        }
    }
}
