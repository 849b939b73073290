// Stand-in for Guava's RegularImmutableList; r is the empty list.
package p7;

public final class f1_2 extends k0_2 {
    public static final f1_2 r = new f1_2();

    private f1_2() {
        super(new Object[0]);
    }
}
