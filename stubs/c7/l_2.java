// Stand-in for Media3's ProgressHolder: n is the progress in percent.
package c7;

public final class l_2 {
    public int n;

    public l_2(int unused, int progress) {
        n = progress;
    }
}
