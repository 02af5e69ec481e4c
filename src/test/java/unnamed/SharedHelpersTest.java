/*
 * Checks three shared helpers under Robolectric. The first is that the bus names LiveDataBus,
 * AppEventBus and LiveEventBus reach one channel per key. The second is TimeUtil's server-clock
 * offset and its duration formatting. The third is CommandExecutor reading a command's standard
 * output and error to the end. Each test undoes what it registers or creates in finally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void theThreeBusNamesShareTheirChannels() {
        List<Object> seen = new ArrayList<>();
        Observer<Object> observer = seen::add;
        // observeForever needs no lifecycle owner, so values arrive without any activity; the
        // observer must be removed in finally or it outlives the test.
        LiveDataBus.get().with("busSharingCheck").observeForever(observer);
        try {
            AppEventBus.get().with("busSharingCheck").setValue("from AppEventBus");
            LiveEventBus.getInstance().channel("busSharingCheck").setValue("from LiveEventBus");
            // Both values reaching, in order, an observer registered through a third name shows
            // that the three names share the channel.
            assertEquals(List.of("from AppEventBus", "from LiveEventBus"), seen);
        } finally {
            LiveDataBus.get().with("busSharingCheck").removeObserver(observer);
        }
    }

    @Test
    public void nowFollowsTheServerDateHeader() {
        // The HTTP Date header form, in GMT, as a server sends it.
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        // 3,600,000 ms is one hour.
        long hourAhead = System.currentTimeMillis() + 3_600_000L;
        TimeUtil.syncServerTime(RuntimeEnvironment.getApplication(), http.format(new Date(hourAhead)));

        long skew = TimeUtil.now() - System.currentTimeMillis();
        // The header keeps only whole seconds and time passes between the calls, so the skew may
        // miss one hour by up to about a second; 5 s covers that.
        assertTrue("skew " + skew, Math.abs(skew - 3_600_000L) < 5_000L);
        // A header that cannot be read keeps the offset.
        TimeUtil.saveServerTime(RuntimeEnvironment.getApplication(), "not a date");
        assertTrue(Math.abs(TimeUtil.currentTimeMillis() - System.currentTimeMillis() - 3_600_000L) < 5_000L);
        // 3665 s is 1 h 1 min 5 s, giving 1:01:05; 59 s has no hours, so only two-digit minutes
        // and seconds are shown.
        assertEquals("1:01:05", TimeUtil.formatDuration(3665));
        assertEquals("00:59", TimeUtil.formatDuration(59));
    }

    @Test
    public void aCommandWithMoreOutputThanAPipeHoldsRunsToItsEnd() throws Exception {
        File script = File.createTempFile("output", ".sh");
        try (FileWriter w = new FileWriter(script)) {
            // Writes 200,000 'o' characters to stdout, then 200,000 'e' characters to stderr.
            // Either amount is more than a pipe holds, so the command would block unless both
            // streams are drained while it runs.
            w.write("head -c 200000 /dev/zero | tr '\\0' o\nhead -c 200000 /dev/zero | tr '\\0' e >&2\n");
        }
        List<String> errors = new ArrayList<>();
        CommandExecutor<Void> executor = new CommandExecutor<Void>() {
            @Override
            public void onOutput(String output) {
                // Collects what run hands to onOutput; the stderr text is expected as the first
                // entry.
                errors.add(output);
            }
        };
        ExecutorService runner = Executors.newSingleThreadExecutor();
        try {
            // Run on its own thread with a 20 s limit, so a blocked command fails the test instead
            // of hanging it.
            String output = runner.submit(() -> executor.run("sh " + script.getPath())).get(20, TimeUnit.SECONDS);
            assertEquals(200000, output.length());
            assertEquals(200000, errors.get(0).length());
        } finally {
            // process is destroyed here in case the timeout left the command running.
            if (executor.process != null) {
                executor.process.destroy();
            }
            runner.shutdownNow();
            script.delete();
        }
    }
}
