// Stand-in for Media3's Transformer. A transcoding engine does not fit here: the export is handed
// to Debian's ffmpeg, run off the calling thread, and its result is posted back to the looper.
package e5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c7.l_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import u2.a1_2;

public final class p1_2 {

    /** Transformer.Listener: told once how an export that was not cancelled ended. */
    public interface Listener {
        void onCompleted();

        void onError(Exception exception);
    }

    /** The listeners of a transformer; a adds one. */
    public static final class Listeners extends ArrayList<Listener> {
        public void a(Listener listener) {
            add(listener);
        }
    }

    private final Listeners listeners;
    private final u_2 encoderFactory;
    /** The looper the transformer was built on. */
    public final Looper l;
    /** The running export, or null. */
    public v1 s;
    /** The tracking of the started export, or null when idle. */
    public g0_2 y;

    public p1_2(Context a, m1_2 b, Object c, Object d, Object e, Object f, Listeners g, Object h,
            Object i, u_2 j, x_2 k, Looper l, Object m, Object n, Object o) {
        listeners = g;
        encoderFactory = j;
        this.l = l;
    }

    /** Whether an export was started and is tracked. */
    public boolean b() {
        return y != null;
    }

    /** The progress state: 0 not started; 1 running, the percent unknown to this stand-in. */
    public int d(l_2 progressHolder) {
        return s == null ? 0 : 1;
    }

    /** Back to idle. */
    public void f() {
        s = null;
        y = null;
    }

    /**
     * Starts exporting the first item of the composition to an MP4 (H.264) at path, frames fitted
     * and padded to the size of its presentation effect, at the encoder settings' bitrate.
     */
    public void g(m_2 composition, String path) throws IOException {
        a0_2 item = ((b0_2) composition.b.get(0)).a.a[0];
        String input = item.a.b.a.getPath();
        ArrayList<String> command = new ArrayList<>(Arrays.asList(
            "ffmpeg", "-nostdin", "-y", "-v", "error", "-i", input, "-c:v", "libx264", "-pix_fmt", "yuv420p"));
        for (Object effect : item.f.b) {
            if (effect instanceof a1_2) {
                a1_2 size = (a1_2) effect;
                String wh = size.a + ":" + size.b;
                command.addAll(Arrays.asList("-vf", "scale=" + wh
                    + ":force_original_aspect_ratio=decrease,pad=" + wh + ":(ow-iw)/2:(oh-ih)/2,setsar=1"));
            }
        }
        command.addAll(Arrays.asList("-b:v", String.valueOf(encoderFactory.p.a), "-c:a", "aac", "-f", "mp4", path));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        v1 export = new v1(process);
        s = export;
        y = new g0_2(path);
        Handler handler = new Handler(l);
        new Thread(() -> {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int exitCode;
            try {
                process.getInputStream().transferTo(output);
                exitCode = process.waitFor();
            } catch (IOException | InterruptedException e) {
                exitCode = -1;
            }
            int code = exitCode;
            handler.post(() -> {
                if (export.cancelled) return;
                f();
                for (Listener listener : listeners) {
                    if (code == 0) {
                        listener.onCompleted();
                    } else {
                        listener.onError(new Exception("ffmpeg exited with " + code + ": " + output.toString().trim()));
                    }
                }
            });
        }, "transformer-ffmpeg").start();
    }
}
