// Stand-in for Media3's Presentation effect: frames fitted into an exact output size.
package u2;

public final class a1_2 {
    public final int a;
    public final int b;

    private a1_2(int width, int height) {
        a = width;
        b = height;
    }

    public static a1_2 g(int width, int height) {
        return new a1_2(width, height);
    }
}
