/*
 * Transcodes one local video file to an output path at a target size and bitrate, and reports a
 * failure to start through the given callback. transcode builds a one-item, one-sequence
 * composition from the input file and configures an encoder factory with the bitrate. It registers
 * a listener holding the callback and the output file, builds a new transformer, cancels any
 * previous one kept in the static transformer field, and starts the new export. That field is
 * shared across calls, and a call is moved onto the looper of the transformer it holds.
 */
package com.im.app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bridge.TranscodeListener;

import com.google.common.collect.ImmutableList;

import e5.h0_2;
import e5.l1_2;
import e5.m1_2;
import e5.m_2;
import e5.o1_2;
import e5.p1_2;
import e5.u_2;
import e5.v1;
import e5.w1_2;
import e5.x_2;
import e5.z_2;

import f7.hd;

import java.io.File;
import java.util.AbstractCollection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import n2.a0_2;
import n2.b0_2;
import n2.c0_2;
import n2.d0_2;
import n2.g0_2;
import n2.j0_2;
import n2.k1_2;
import n2.n0_2;
import n2.y_2;

import o2.v_2;

import u2.a1_2;

import ya.f_2;
import ya.g_2;

public final class VideoTranscoderMedia3 {

    private static final String TAG = "im.media";

    /**
     * Single shared instance; the private constructor prevents creating others.
     */
    public static final VideoTranscoderMedia3 INSTANCE = new VideoTranscoderMedia3();

    /**
     * Holds the most recently started transformer: null before the first call and after a start
     * fails. Its looper decides which thread transcode runs on.
     */
    @Nullable
    public static volatile p1_2 transformer;

    private VideoTranscoderMedia3() {}

    public void transcode(
            @NonNull Context context,
            @NonNull String inputPath,
            @NonNull String outputPath,
            int targetWidth,
            int targetHeight,
            int targetBitrateBps,
            @NonNull Function1 callback
    ) {
        // The previous export can only be cancelled on its transformer's looper, so a call from
        // another thread is posted there before any work is done.
        p1_2 previousTransformer = transformer;
        // With no previous transformer the call runs on the calling thread; otherwise it runs
        // again on that looper and reads the field afresh, so the reposted call sees whichever
        // transformer is current by then.
        if (previousTransformer != null && Looper.myLooper() != previousTransformer.l) {
            new Handler(previousTransformer.l).post(() -> transcode(context, inputPath, outputPath,
                    targetWidth, targetHeight, targetBitrateBps, callback));
            return;
        }
        Context appContext = context.getApplicationContext();
        // Missing parent directories are created and any existing file at the output path is
        // removed before the export writes there.
        File outputFile = new File(outputPath);
        File outputDir = outputFile.getParentFile();
        if (outputDir != null) {
            outputDir.mkdirs();
        }
        if (outputFile.exists()) {
            outputFile.delete();
        }
        Uri inputUri = Uri.fromFile(new File(inputPath));
        y_2 clippingBuilder = new y_2();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableList emptyEntries = ImmutableList.of();
        b0_2 liveBuilder = new b0_2();
        n2.e0_2 requestMetadata = n2.e0_2.a;
        d0_2 localConfiguration;
        if (inputUri != null) {
            localConfiguration = new d0_2(inputUri, null, null, emptyList, emptyEntries, null, -9223372036854775807L);
        } else {
            localConfiguration = null;
        }
        a0_2 clippingProperties = new a0_2(clippingBuilder);
        c0_2 liveConfiguration = new c0_2(liveBuilder);
        j0_2 metadata = j0_2.B;
        g0_2 mediaItem = new g0_2("", clippingProperties, localConfiguration, liveConfiguration, metadata, requestMetadata);
        // Each target dimension is raised to at least 2; for example, a 0 x 720 request becomes 2
        // x 720.
        a1_2 effect = a1_2.g(
                Math.max(2, targetWidth),
                Math.max(2, targetHeight)
        );
        z_2 videoBuilder = new z_2();
        videoBuilder.a = mediaItem;
        videoBuilder.d = localConfiguration == null ? -9223372036854775807L : q2.g0_2.Q(localConfiguration.f);
        videoBuilder.e = -2147483647;
        h0_2 noEffects = videoBuilder.f = h0_2.c;
        videoBuilder.g = v_2.a;
        EmptyList audioProcessors = EmptyList.INSTANCE;
        List videoEffects = CollectionsKt.listOf(effect);
        videoBuilder.f = new h0_2(audioProcessors, videoEffects);
        // The list gets exactly one sequence holding one item, and the extra array is empty, so
        // the non-empty check below always passes.
        e5.a0_2[] items = {new e5.a0_2(videoBuilder)};
        d8.g0_2 itemList = new d8.g0_2(items);
        e5.b0_2 sequence = new e5.b0_2(itemList);
        e5.b0_2[] extraSequences = new e5.b0_2[0];
        ImmutableList.Builder<e5.b0_2> sequencesBuilder = ImmutableList.builder();
        sequencesBuilder.add(sequence);
        sequencesBuilder.add(extraSequences);
        AbstractCollection sequences = sequencesBuilder.build();
        m_2 compositionBuilder = new m_2();
        hd.d("The composition must contain at least one EditedMediaItemSequence.", !sequences.isEmpty());
        compositionBuilder.b = ImmutableList.copyOf(sequences);
        compositionBuilder.c = k1_2.d;
        compositionBuilder.d = noEffects;
        m_2 composition = compositionBuilder.a();
        u_2 mediaEncoderFactory = new u_2(appContext);
        // Bitrates below 100000 bps are raised to 100000; for example, 50000 becomes 100000 while
        // 2000000 is kept. The result is the first constructor argument below.
        int finalBitrateBps = targetBitrateBps < 100000 ? 100000 : targetBitrateBps;
        mediaEncoderFactory.p = new w1_2(
                finalBitrateBps,
                1,
                -1,
                -1,
                1.0f,
                -1,
                -1,
                -1L,
                -1,
                -1,
                -1
        );
        u_2 transformerEncoderFactory = new u_2(mediaEncoderFactory);
        o1_2 transformerBuilder = new o1_2(appContext);
        transformerBuilder.j = transformerEncoderFactory;
        // The callback goes to this listener, which is registered on the builder before the
        // transformer is built; this method calls the callback directly only when starting fails.
        TranscodeListener listener = new TranscodeListener(outputFile,
                callback,
                outputPath
        );
        transformerBuilder.g.a(listener);
        x_2 muxerFactory = transformerBuilder.k;
        m1_2 requestedSettings = transformerBuilder.b;
        l1_2 settingsBuilder;
        if (requestedSettings == null) {
            settingsBuilder = new l1_2(0);
            settingsBuilder.a = -1;
        } else {
            settingsBuilder = requestedSettings.a();
        }
        // Each MIME type the settings name, audio first and then video, is checked against the
        // list returned for its track type before the transformer is built; a null type skips its
        // check.
        String audioMimeType = (transformerBuilder.b = settingsBuilder.b()).b;
        if (audioMimeType != null) {
            x_2 muxer = transformerBuilder.k;
            int trackType = n0_2.h(audioMimeType);
            hd.r(muxer.a.a(trackType).contains(audioMimeType), "Unsupported sample MIME type %s", audioMimeType);
        }
        String videoMimeType = transformerBuilder.b.c;
        if (videoMimeType != null) {
            x_2 muxer = transformerBuilder.k;
            int trackType = n0_2.h(videoMimeType);
            hd.r(muxer.a.a(trackType).contains(videoMimeType), "Unsupported sample MIME type %s", videoMimeType);
        }
        p1_2 newTransformer = new p1_2(transformerBuilder.a, transformerBuilder.b, transformerBuilder.c,
                transformerBuilder.d, transformerBuilder.e, transformerBuilder.f, transformerBuilder.g,
                transformerBuilder.h, transformerBuilder.i, transformerBuilder.j, muxerFactory,
                transformerBuilder.l, transformerBuilder.m, transformerBuilder.n, transformerBuilder.o);
        // The previous export is cancelled before the new one starts. This must run on the old
        // transformer's looper, which the check at the top ensures.
        p1_2 oldTransformer = transformer;
        // With no exporter only f() runs. Otherwise a() is called, and even if it throws, the
        // finally block clears s and, when b() is true, passes progressHolder.n to e on y if d
        // returned 2, or -1 otherwise; f() runs after that.
        if (oldTransformer != null) {
            // 取消上一次仍在进行的转码
            v1 exporter = oldTransformer.s;
            if (exporter == null) {
                oldTransformer.f();
            } else {
                try {
                    exporter.a();
                } finally {
                    c7.l_2 progressHolder = new c7.l_2(0, 0);
                    int progressState = oldTransformer.d(progressHolder);
                    oldTransformer.s = null;
                    if (oldTransformer.b()) {
                        int progress = progressState == 2 ? progressHolder.n : -1;
                        e5.g0_2 exportListener = oldTransformer.y;
                        exportListener.e(progress);
                    }
                }
                oldTransformer.f();
            }
        }
        // The field is set before starting so that a later call finds and cancels this run; if the
        // start throws, the field is cleared, the partial output is deleted and the callback gets
        // the wrapped error.
        transformer = newTransformer;
        try {
            newTransformer.g(composition, outputPath);
        } catch (Throwable err) {
            transformer = null;
            outputFile.delete();
            Log.w(TAG, "transcode start failed: " + err.getMessage());
            String msg = err.getMessage();
            // A throwable without a message is reported by its simple class name; for example, a
            // bare NullPointerException gives "NullPointerException".
            if (msg == null) {
                msg = err.getClass().getSimpleName();
            }
            callback.invoke(
                    new g_2(new f_2(new Exception(msg, err)))
            );
        }
    }
}
