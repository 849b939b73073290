// Stand-in for Media3's TransformerInternal: a running export, here an ffmpeg process.
package e5;

public final class v1 {
    private final Process process;
    volatile boolean cancelled;

    v1(Process process) {
        this.process = process;
    }

    /** Cancels the export: ends the ffmpeg process. */
    public void a() {
        cancelled = true;
        try {
            process.destroyForcibly().waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
