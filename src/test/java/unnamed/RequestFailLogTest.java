package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.RequestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import stubserver.LogRoutes;
import stubserver.StubServer;

/**
 * A refused request goes through the app's RequestHandler into the local log file, and today's
 * log then reaches the upload URL.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFailLogTest {

    private StubServer server;
    private LogRoutes logs;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        LoganConfigurator.init(app);
        server = StubServer.start(0);
        // The returned LogRoutes records each upload it receives, for the checks at the end.
        logs = LogRoutes.install(server);
        // The refusal carries code 40001 and the text "no such group", which the log record and
        // the uploaded file are each checked for.
        server.route("/group/info", call -> StubServer.fail(40001, "no such group"));
        // The trailing "/" joins with the api path "group/info" into the .../group/info address
        // the requestPath check expects.
        EasyConfig.with(new OkHttpClient()).setServer(() -> "http://" + server.address() + "/")
                .setHandler(new RequestHandler(app)).apply();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRefusedRequestIsLoggedWithItsFieldsAndUploaded() throws Exception {
        try {
            // execute is the synchronous call, so the handler's exception is thrown here and the
            // logging has already run when the catch is reached.
            EasyHttp.post(ApplicationLifecycle.getInstance()).api(() -> "group/info")
                    .execute(new ResponseClass<HttpData<Object>>() {});
            fail("the refusal should be thrown");
        } catch (Exception expected) {
            // the handler's ResultException, after it logged the request
        }
        // Records may still be buffered; flushing writes them to the file before it is read.
        LoganHelper.getInstance().flush();

        // Formatted in the default locale and time zone, the same string names the file and is
        // later compared with the upload's fileDate.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        File file = LoganWriter.getLogFile(today);
        JsonObject record = null;
        // Every line is one JSON object; a later type-3 entry overwrites an earlier one, so the
        // newest request record wins.
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject entry = JsonParser.parseString(line).getAsJsonObject();
            if (entry.has("type") && entry.get("type").getAsInt() == 3) {
                record = entry.getAsJsonObject("content");
            }
        }
        assertNotNull("no http record in " + file, record);
        assertEquals("http://" + server.address() + "/group/info", record.get("requestPath").getAsString());
        assertEquals("POST", record.get("requestMethod").getAsString());
        assertEquals("『IM-BUSINESS』", record.get("logTag").getAsString());
        assertTrue(record.get("exception").getAsString().contains("40001"));
        // Only checked to be non-empty, as its value is not predictable.
        assertTrue(record.get("ztid").getAsString().length() > 0);

        LoganConfigurator.setUploadUrl("http://" + server.address() + LogRoutes.UPLOAD_PATH);
        // Either callback counts the latch down, and only onSuccess sets ok, so a failure ends the
        // wait but fails the next assertion.
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        LoganConfigurator.getInstance().publishTodayLog(new LoganConfigurator.UploadCallback() {
            @Override
            public void onFailure(String errorMessage) {
                done.countDown();
            }

            @Override
            public void onSuccess(String url) {
                ok.set(true);
                done.countDown();
            }
        });
        // await gives false when ten seconds pass without a callback.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(ok.get());
        assertEquals(today, logs.uploads().get(0).get("fileDate"));
        assertTrue(logs.uploads().get(0).get("file").contains("no such group"));
    }
}
