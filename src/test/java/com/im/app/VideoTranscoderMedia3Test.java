/*
 * Transcodes real clips through VideoTranscoderMedia3 and checks the output with ffprobe, the
 * failure path, and that starting a transcode abandons the previous one, including when it is
 * called from another thread. The tests need ffmpeg and ffprobe on the path. Results arrive on the
 * main looper, so await idles it while polling.
 */
package com.im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ya.f_2;
import ya.g_2;

@RunWith(RobolectricTestRunner.class)
public class VideoTranscoderMedia3Test {

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private String input;

    @Before
    public void makeVideo() throws Exception {
        // The transformer is static, so it is cleared before each test so that every test starts
        // without an earlier export.
        VideoTranscoderMedia3.transformer = null;
        input = new File(dir.getRoot(), "in.mp4").getPath();
        // A synthetic clip of 2 seconds at 320x240 and 25 fps, which is 50 frames.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25",
            "-pix_fmt", "yuv420p", input);
    }

    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fails the test when the exit code is not 0, using the command's merged output as the
        // message.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private static AtomicReference<Object> transcode(String in, String out) {
        AtomicReference<Object> result = new AtomicReference<>();
        VideoTranscoderMedia3.INSTANCE.transcode(RuntimeEnvironment.getApplication(), in, out,
            160, 120, 300000, r -> {
                // The callback's argument is cast and its field a is kept. The tests compare that
                // value with the output path or check whether it is an f_2.
                result.set(((g_2) r).a);
                return null;
            });
        return result;
    }

    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        // Waits at most 600 × 50 ms, which is 30 seconds, idling the main looper each time so a
        // posted result can be delivered. Returns null if none came.
        for (int i = 0; i < 600 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void transcodesToH264AtTheTargetSize() throws Exception {
        // The sub directory does not exist beforehand, so success also requires it to be created.
        String out = new File(dir.getRoot(), "sub/out.mp4").getPath();
        assertEquals(out, await(transcode(input, out)));
        assertEquals("h264,160,120", run("ffprobe", "-v", "error", "-select_streams", "v",
            "-show_entries", "stream=codec_name,width,height", "-of", "csv=p=0", out).trim());
    }

    @Test
    public void missingInputCallsBackWithFailureAndLeavesNoOutput() throws Exception {
        File out = new File(dir.getRoot(), "out.mp4");
        Object result = await(transcode(new File(dir.getRoot(), "none.mp4").getPath(), out.getPath()));
        assertTrue(result instanceof f_2);
        assertFalse(out.exists());
    }

    @Test
    public void newTranscodeCancelsThePreviousOne() throws Exception {
        AtomicReference<Object> first = transcode(input, new File(dir.getRoot(), "a.mp4").getPath());
        String second = new File(dir.getRoot(), "b.mp4").getPath();
        assertEquals(second, await(transcode(input, second)));
        // Gives any late result of the first export 300 ms to be posted and then runs it, so a
        // null here is not merely a result still undelivered.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.get());
    }

    @Test
    public void transcodeFromAnotherThreadStillRunsAndCancelsThePreviousOne() throws Exception {
        AtomicReference<Object> first = transcode(input, new File(dir.getRoot(), "a.mp4").getPath());
        String second = new File(dir.getRoot(), "b.mp4").getPath();
        AtomicReference<AtomicReference<Object>> result = new AtomicReference<>();
        // This thread has no Looper of its own. The call must still start the export, and its
        // result is then awaited by idling the main looper.
        Thread other = new Thread(() -> result.set(transcode(input, second)));
        other.start();
        other.join();
        assertEquals(second, await(result.get()));
        assertNull(first.get());
    }
}
