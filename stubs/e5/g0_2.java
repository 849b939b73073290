// Stand-in for Media3's export tracking of a Transformer: told the progress of a cancelled export.
package e5;

import android.util.Log;

public final class g0_2 {
    private final String outputPath;

    g0_2(String outputPath) {
        this.outputPath = outputPath;
    }

    /** The export was cancelled at this progress in percent, or -1 when unknown. */
    public void e(int progress) {
        Log.i("Transformer", "export to " + outputPath + " cancelled at progress " + progress);
    }
}
