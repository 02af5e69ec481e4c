/*
 * Wraps one r41 together with the b and c it was built with, and passes each interface call
 * straight through to a. a(input) is true only when a.d(input, d) returns 0, and one static js3 is
 * shared by every instance. f() builds a new wrapper around a fresh r41 of the same concrete
 * class, reusing b and c.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.io.IOException;

public final class or implements lq1 {

    public static final js3 d = new js3();
    @VisibleForTesting
    public final r41 a;
    public final com.google.android.exoplayer2.m b;
    public final u15 c;

    public or(r41 extractor, com.google.android.exoplayer2.m format, u15 timestampAdjuster) {
        this.a = extractor;
        this.b = format;
        this.c = timestampAdjuster;
    }

    @Override
    public boolean a(s41 input) throws IOException {
        return a.d(input, d) == 0;
    }

    @Override
    public void b() {
        a.a(0L, 0L);
    }

    @Override
    public void c(t41 output) {
        a.c(output);
    }

    @Override
    public boolean d() {
        r41 extractor = this.a;
        // True only for d65 and pb1, which have no branch in f().
        return extractor instanceof d65
                || extractor instanceof pb1;
    }

    @Override
    public boolean e() {
        r41 extractor = this.a;
        // Four of the five types f() can rebuild; ok5 can be rebuilt but is not in this set.
        return extractor instanceof f5
                || extractor instanceof z0
                || extractor instanceof d1
                || extractor instanceof p03;
    }

    // Creates a fresh extractor of the same type; only allowed when d() is false.
    @Override
    public lq1 f() {
        bf.g(!d());
        r41 extractor = this.a;
        r41 newExtractor;
        if (extractor instanceof ok5) {
            // Only ok5 takes arguments: it gets b.d and the same c, so every rebuilt instance
            // shares that one c.
            newExtractor = new ok5(b.d, c);
        } else if (extractor instanceof f5) {
            newExtractor = new f5();
        } else if (extractor instanceof z0) {
            newExtractor = new z0();
        } else if (extractor instanceof d1) {
            newExtractor = new d1();
        } else if (extractor instanceof p03) {
            newExtractor = new p03();
        } else {
            // Any type not matched above reaches this throw.
            throw new IllegalStateException(
                    "Unexpected extractor type for recreation: "
                            + this.a.getClass().getSimpleName());
        }
        // The new wrapper keeps b and c, so repeated f() calls keep the same pair.
        return new or(newExtractor, b, c);
    }
}
