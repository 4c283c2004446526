/*
 * Drives JniTool.downLoad end to end under Robolectric. Each test answers the confirm prompt,
 * takes the ProgressDialog that follows, then spins the main looper while the background transfer
 * runs. Success is judged by the bytes at the fixed obb path and by the Cocos2dxHelper "external
 * path" log line, which the tests treat as the moment the engine is handed the file. Failures come
 * from an unmounted storage state or from a one-shot local socket server that sends a short or
 * stalled HTTP body. They are checked through the latest alert's message and the obb file's
 * absence.
 */
package com.zaldano.warofdefense;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Holds each test's source file; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity activity;
    /**
     * The fixed destination the download must write, under the shadowed external storage root.
     */
    private File obb;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Mounted by default so the storage check passes; noStorageShowsTheWarning switches it off
        // again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.zaldano.warofdefense/main.1.com.zaldano.warofdefense.obb");
    }

    /** Answers OK to the prompt and gives the progress dialog. */
    private Dialog downloadAfterOk(String url) {
        JniTool.downLoad(url);
        // The prompt is posted, so the looper must be idled before the latest alert exists; the
        // second idle runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ProgressDialog is itself an AlertDialog, so it is picked by type from all shown dialogs;
        // get() fails the test if none was shown.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
    }

    /** Runs the main looper while the download thread works, until done holds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each, about ten seconds, before failing. Each round
        // idles first, so posts from the download thread run before done is checked.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * True only when the latest alert's message equals the named string resource. A null message
     * gives false.
     */
    private boolean warningShows(String name) {
        CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        return message != null && message.toString().equals(activity.getString(id));
    }

    @Test
    public void goodUrlWritesTheDataAndHandsItToTheEngine() throws Exception {
        // 3 MiB plus 7 bytes (3,145,735), so the length ends partway through any power-of-two
        // buffer and the final partial read is exercised. Seed 1 makes the bytes identical on
        // every run.
        byte[] data = new byte[3 * 1024 * 1024 + 7];
        new Random(1).nextBytes(data);
        File source = tmp.newFile("data.obb");
        Files.write(source.toPath(), data);

        // A file: URI, so this test uses no network.
        Dialog progress = downloadAfterOk(source.toURI().toString());
        // Waits for the hand-off log line rather than for the file, so the bytes are only compared
        // once writing has finished.
        idleUntil(() -> ShadowLog.getLogsForTag("Cocos2dxHelper").stream()
                .anyMatch(l -> l.msg.equals("external path: " + obb.getPath())));
        assertFalse(progress.isShowing());
        assertArrayEquals(data, Files.readAllBytes(obb.toPath()));
    }

    @Test
    public void noStorageShowsTheWarning() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The source is just an empty temp file; the warning is driven by the unmounted state set
        // above.
        downloadAfterOk(tmp.newFile().toURI().toString());
        idleUntil(() -> warningShows("notfoundSD"));
    }

    @Test
    public void brokenTransferAbortsAndLeavesNoFile() throws Exception {
        // Port 0 picks a free port on loopback; a backlog of 1 is enough for the single
        // connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                // Reads the request before answering, so the client's send is not met by a closed
                // socket.
                socket.getInputStream().read(new byte[4096]);
                OutputStream out = socket.getOutputStream();
                // Promises 10,000,000 bytes but sends only 1 MiB (1,048,576), so the body can
                // never be complete.
                out.write("HTTP/1.0 200 OK\r\nContent-Length: 10000000\r\n\r\n".getBytes());
                out.write(new byte[1024 * 1024]);
                out.flush();
                // SO_LINGER on with timeout 0 makes the close at the end of the try send a reset
                // instead of a normal end of stream, so the client sees a read error.
                socket.setSoLinger(true, 0);
            } catch (IOException ignored) {
            }
        }).start();

        Dialog progress = downloadAfterOk("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/data.obb");
        // "downloadAbort" is the message the broken transfer must lead to.
        idleUntil(() -> warningShows("downloadAbort"));
        server.close();
        assertFalse(progress.isShowing());
        // The partly written file must be removed from the obb path.
        assertFalse(obb.exists());
    }
    @Test
    public void cancelKeepsTheEngineFromTheDeletedFile() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // accepted marks that the request arrived, cancelled that the test has clicked cancel, and
        // closed that the server thread has finished.
        CountDownLatch accepted = new CountDownLatch(1), cancelled = new CountDownLatch(1), closed = new CountDownLatch(1);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                socket.getInputStream().read(new byte[4096]);
                accepted.countDown();
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.0 200 OK\r\nContent-Length: 10000000\r\n\r\n".getBytes());
                out.write(new byte[1024 * 1024]);
                // Holds the connection open mid-body until the click, so the cancel lands while
                // the download is still reading.
                cancelled.await();
                // After the cancel, sends one more byte and then blocks reading until the client
                // drops the connection. Any exception ends the try, and closed is counted down
                // after it regardless.
                out.write(1);
                socket.getInputStream().read();
            } catch (Exception ignored) {
            }
            closed.countDown();
        }).start();

        Dialog progress = downloadAfterOk("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/data.obb");
        // Cancelling before the connection exists would not test a cancel mid-transfer.
        assertTrue(accepted.await(10, TimeUnit.SECONDS));
        ((AlertDialog) progress).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cancelled.countDown();
        assertTrue(closed.await(10, TimeUnit.SECONDS));
        server.close();
        // A second idle after the server thread ends lets any late posts from the download thread
        // run before the log is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // No "external path" line means the engine was never handed the deleted file.
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxHelper").stream().noneMatch(l -> l.msg.startsWith("external path")));
        assertFalse(obb.exists());
    }
}
