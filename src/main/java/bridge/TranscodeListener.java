/*
 * Turns the end of a transcode into exactly one call of the stored callback. On success it passes
 * back the output path given at construction; it does not read the path from the file.
 */
package bridge;

import e5.p1_2;

import java.io.File;

import kotlin.jvm.functions.Function1;

import ya.f_2;
import ya.g_2;

/** Transformer 的监听：完成时回调输出路径；失败时删除输出文件并回调失败。 */
public final class TranscodeListener implements p1_2.Listener {

    private final File outputFile;
    private final Function1 callback;
    private final String outputPath;

    public TranscodeListener(File outputFile, Function1 callback, String outputPath) {
        this.outputFile = outputFile;
        this.callback = callback;
        this.outputPath = outputPath;
    }

    @Override
    public void onCompleted() {
        callback.invoke(new g_2(outputPath));
    }

    @Override
    public void onError(Exception exception) {
        // The partial output is deleted before the callback runs, so a caller that checks the path
        // after a failure finds no file.
        outputFile.delete();
        callback.invoke(new g_2(new f_2(exception)));
    }
}
