/*
 * Runs the upload code against a local HttpServer whose handler records the query, the osToken
 * header and the raw body of each request, then answers with fixed JSON. The first test runs one
 * SubUploadTask on the test thread for a 3000-byte file and checks the sent byte range, the query,
 * the header, the progress total and the latch. The second test swaps the handler and shrinks the
 * part size, then drives a whole upload through UploadClient until its dispatcher goes idle. It
 * expects the failure of one part to become the failure of the whole upload. Config's static
 * domain and sizes and the SDK upload domain are shared state; stopServer restores the sizes and
 * clears the upload domain.
 */
package com.lorbedor.base.oss.minio.thread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorbedor.base.oss.core.UploadClient;
import com.lorbedor.base.oss.core.UploadModel;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.base.oss.core.internal.UploadCallback;
import com.lorbedor.base.oss.minio.EncryptUtil;
import com.lorbedor.base.oss.minio.model.Config;
import com.lorbedor.base.oss.minio.model.SubTaskModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SdkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

/**
 * A file server upload request: one part of a file goes to the multipart endpoint of the file
 * server as a form with exactly that byte range, with the token headers, and the server's answer
 * comes back through the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SubUploadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Atomic holders because the handler runs on the server's own thread while the test thread
     * reads the values afterwards.
     */
    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();
    private final AtomicReference<String> token = new AtomicReference<>();
    private final AtomicReference<byte[]> body = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the domain.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oss/file/multi/upload", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            token.set(exchange.getRequestHeaders().getFirst("osToken"));
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // Copies the whole body in 8 KB chunks until end of stream, so body holds every
                // byte sent, boundaries included.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                body.set(out.toByteArray());
            }
            // The same fixed answer is sent for every part; the test expects it to reach onSuccess
            // unchanged.
            byte[] answer = "{\"code\":10000,\"data\":{\"partNumber\":\"2\",\"etag\":\"e2\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        // Base address for the single-part task; the request then arrives at the context created
        // above.
        Config.domain = "http://127.0.0.1:" + server.getAddress().getPort() + "/oss";
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Puts both the split threshold and the part size back to 10 × 1024 × 1024 = 10485760
        // bytes, undoing the second test's 100.
        Config.fileBurstThreshold = Config.burstSize = 10L * 1024 * 1024;
        SdkManager.getInstance().getConfig().setUploadDomain(null);
    }

    @Test
    public void uploadsOnePartOfTheFileAndReportsTheAnswer() throws Exception {
        // Fills the file with a non-constant pattern, so the part compared below is not all zeros.
        byte[] content = new byte[3000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        File file = folder.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // The token is built from "key" joined to the object name and sent unchanged as the
        // osToken header; the test also checks its length of 32.
        String osToken = EncryptUtil.encrypt("key" + "17.mp4");
        SubTaskModel model = new SubTaskModel(file.getAbsolutePath());
        model.setId("17-1");
        model.setUploadId("up-1");
        model.setBucketName("video");
        model.setOsFileName("17.mp4");
        model.setOsToken(osToken);
        model.setSliceNum(1);
        // startPos 1024 and endPos 2048 select 1024 bytes, offsets 1024..2047. sliceNum 1 goes out
        // as partNumber=2, as the expected query shows.
        model.setStartPos(1024);
        model.setEndPos(2048);
        CountDownLatch latch = new CountDownLatch(1);
        // The task counts this latch down when it ends; the count is checked as 0 after run.
        model.setCountDownLatch(latch);

        AtomicReference<String> success = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        final long[] progress = {0};
        // run is called directly rather than on a thread, so every callback has fired before the
        // assertions.
        new SubUploadTask(model, new SubUploadTask.SubUploadTakCallback() {
            @Override
            public void onProgress(long bytes) {
                progress[0] += bytes;
            }

            @Override
            public void onSuccess(String response) {
                success.set(response);
            }

            @Override
            public void onFail(String message) {
                failure.set(message);
            }

            @Override
            public void stop() {
            }
        }).run();

        assertEquals(0, latch.getCount());
        assertNull(failure.get());
        assertEquals("{\"code\":10000,\"data\":{\"partNumber\":\"2\",\"etag\":\"e2\"}}", success.get());
        assertEquals("bucketName=video&key=17.mp4&partNumber=2&uploadId=up-1", query.get());
        assertEquals(osToken, token.get());
        assertEquals(32, osToken.length());
        // The progress reports add up to the part length, 2048 − 1024 = 1024.
        assertEquals(1024, progress[0]);

        // The form carries bytes 1024..2047 of the file between the part header and the closing
        // boundary.
        String text = new String(body.get(), StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps each byte to one char, so an index in text equals the same offset in
        // body. The first CRLF CRLF ends the part headers, and the file bytes start 4 bytes after
        // it.
        int start = text.indexOf("\r\n\r\n") + 4;
        assertTrue(text.contains("filename=\"17.mp4\""));
        byte[] sent = Arrays.copyOfRange(body.get(), start, start + 1024);
        assertArrayEquals(Arrays.copyOfRange(content, 1024, 2048), sent);
        // Right after exactly 1024 bytes the closing CRLF and boundary dashes follow, so nothing
        // extra was sent.
        assertTrue(text.substring(start + 1024).startsWith("\r\n--"));
    }

    @Test
    public void aFileUploadEndsInFailureWhenOnePartFailsWhileOthersAreStillWaiting() throws Exception {
        // With the narrow context gone, the broader "/oss/file/multi" context below answers every
        // request under that prefix.
        server.removeContext("/oss/file/multi/upload");
        // The server gives out upload id up-1 and refuses part 1, half a second late so that the
        // uploader has handed out every part by then; every other part goes through.
        server.createContext("/oss/file/multi", exchange -> {
            // The body is drained before the answer is written.
            exchange.getRequestBody().readAllBytes();
            // The trailing "&" makes this match partNumber=1 only, not 10 to 19 or 30.
            boolean refused = exchange.getRequestURI().getQuery().contains("partNumber=1&");
            if (refused) {
                // Holding the refused part for 500 ms keeps it in flight while the remaining parts
                // are handed out.
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(500));
            }
            // The same body serves every request, so "up-1" is what the upload gets as its id;
            // only the refused part gets status 500.
            byte[] answer = "{\"data\":\"up-1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(refused ? 500 : 200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        // The whole-file uploader reads its server address from the SDK config, not from
        // Config.domain.
        SdkManager.getInstance().getConfig().setUploadDomain("http://127.0.0.1:" + server.getAddress().getPort());
        // 100-byte parts cut the 3000-byte file into 30 parts, more than the uploader's 10 threads.
        Config.fileBurstThreshold = Config.burstSize = 100;
        File file = folder.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3000]);
        }

        UploadClient client = new UploadClient();
        CountDownLatch ended = new CountDownLatch(1);
        // The dispatcher's idle callback marks the end of the upload, whether it succeeded or
        // failed.
        client.dispatcher().setIdleCallback(ended::countDown);
        AtomicReference<Exception> failure = new AtomicReference<>();
        client.newUploader(new UploadModel.Builder().filePath(file.getAbsolutePath()).tag("clip").build())
                .enqueue(new UploadCallback() {
                    @Override
                    public void onSuccess(String tag, UploadResult result) {
                    }
                    @Override
                    public void onProgress(String tag, long totalSize, long uploadSize) {
                    }
                    @Override
                    public void onFail(String tag, Exception exception) {
                        // compareAndSet keeps only the first failure reported.
                        failure.compareAndSet(null, exception);
                    }
                    @Override
                    public void onStop(String tag) {
                    }
                });

        assertTrue("the upload never ended", ended.await(10, TimeUnit.SECONDS));
        // String.valueOf puts the failure into the assertion message. If no failure was reported,
        // getMessage throws on the null instead.
        assertTrue(String.valueOf(failure.get()), failure.get().getMessage().contains("-0 "));
    }
}
