// Stand-in for Media3's Composition and its builder: b the sequences, c compositor settings, d effects.
package e5;

import com.google.common.collect.ImmutableList;

import n2.k1_2;

public final class m_2 {
    public ImmutableList b;
    public k1_2 c;
    public h0_2 d;

    /** Builds the composition. */
    public m_2 a() {
        m_2 built = new m_2();
        built.b = b;
        built.c = c;
        built.d = d;
        return built;
    }
}
