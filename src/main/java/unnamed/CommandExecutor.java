/*
 * Runs an external command through Runtime.exec and returns its standard output decoded as UTF-8.
 * run reads stdout on the calling thread while a separate thread drains stderr, waits for the exit
 * status, then closes the streams, destroys the process and hands the stderr text to the
 * subclass's onOutput. The process and stream fields hold only the latest run, so concurrent runs
 * on one instance overwrite each other's fields.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class CommandExecutor<T> {

    public final String tag = getClass().getSimpleName();
    public  boolean  finished = false;
    public T result;

    public String lastCommand;
    public InputStream inputStream = null;
    public InputStream errorStream = null;
    public Process process;

    public static float executionWeight;
    /**
     * 执行命令直到完成
     * @param command command
     * @return String
     */
    public String run(String command) {
        try {
            DebugLog.log(tag, "[command]:"+command);

            // exec2 is the single place the process is created, so a subclass can override how
            // commands are started.
            process = exec2(command);

            // Stays "" when reading fails with an IOException; a stream that yields no bytes makes
            // readStream return null instead.
            String result = "";
            String error = "";

            inputStream = process.getInputStream();
            errorStream = process.getErrorStream();
            BufferedInputStream inputBufferd = new BufferedInputStream(inputStream);
            BufferedInputStream errorBufferd = new BufferedInputStream(errorStream);

            try {
                // Stderr is drained on its own thread while stdout is read, so that neither pipe
                // fills up and blocks the process; the exit is awaited once both are read.
                FutureTask<String> errorRead = new FutureTask<>(() -> readStream(errorBufferd));
                new Thread(errorRead, tag).start();
                result = readStream(inputBufferd);
                error = errorRead.get();
                // Waiting happens only after both streams are fully read.
                int status = process.waitFor();
                DebugLog.log(tag, "[status]: " + status);
            } catch (IOException | ExecutionException e) {
                // Read failures are swallowed here, while an InterruptedException from get or
                // waitFor reaches the outer catch and is rethrown.
                if (DebugLog.enabled) e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(inputBufferd, inputStream, errorBufferd, errorStream);

                process.destroy();
                // Runs even after a failure, so onOutput can receive the stderr text, "" or null.
                onOutput(error);
            }

            return result;
        } catch (Throwable e) {
            // Any throwable, checked or not, is rethrown unchanged without wrapping.
            throw rethrow(e);
        }
    }

    public Process exec2(String command) throws IOException{
        return Runtime.getRuntime().exec(command);
    }

    /**
     * Reads until read returns 0 or -1 and regrows the array by copying on every chunk. For
     * example, 1500 bytes arrive as 1024 and then 476, giving a 1500-byte array. Returns null for
     * a null stream or when no bytes were read.
     */
    public String readStream(InputStream is) throws IOException {
        if(is  == null) {
            return null;
        }
        byte[] byteArray = null;

        byte[] read = new byte[1024];
        int rlen ; // 每次 read 方法读到的字节数。
        // -1 表示读到流的末尾，结束循环。
        // 读到 0 同样结束循环。
        while ((rlen = is.read(read)) > 0) {
            if (byteArray == null) {
                byteArray = Arrays.copyOf(read, rlen);
            } else {
                int oldSize = byteArray.length;
                byte[] tempArray = new byte[oldSize + rlen];
                System.arraycopy(byteArray, 0, tempArray, 0, oldSize);
                System.arraycopy(read, 0, tempArray, oldSize, rlen);
                byteArray = tempArray;
            }
        }
        if(byteArray == null){
            return null;
        }
        return new String(byteArray, Charset.forName("UTF-8"));
    }

    public abstract void onOutput(String output);

    /**
     * E is erased, so the cast is never checked and the original throwable propagates as is; the
     * RuntimeException return type only lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
