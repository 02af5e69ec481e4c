/*
 * Joins objects into text, placing the separator only between consecutive parts. Every join and
 * appendTo overload funnels into appendTo(Appendable, Iterator), which converts each part through
 * toCharSequence. The base conversion rejects null parts, while the joiner returned by useForNull
 * swaps null for fixed text.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public class Joiner {

    public static Joiner ofChar(char separator) {
        return new Joiner(String.valueOf(separator));
    }
    public static Joiner ofString(String separator) {
        return new Joiner(separator);
    }

    public final String separator;

    public Joiner(String separator) {
        this.separator = Preconditions.checkNotNull(separator);
    }

    public Joiner(Joiner prototype) {
        this.separator = prototype.separator;
    }

    public <A extends Appendable> A appendTo(A appendable,
                                             Iterator<?> parts)
            throws IOException {
        Preconditions.checkNotNull(appendable);
        // An empty iterator appends nothing. The first part goes in without a separator, so a, b,
        // c joined with ", " gives "a, b, c".
        if (parts.hasNext()) {
            appendable.append(toCharSequence(parts.next()));
            while (parts.hasNext()) {
                appendable.append(separator);
                appendable.append(toCharSequence(parts.next()));
            }
        }
        return appendable;
    }

    public final StringBuilder appendTo(StringBuilder builder, Iterable<?> parts) {
        return appendTo(builder, parts.iterator());
    }

    /** {@link #appendTo(Appendable, Iterator)}, but appends to a {@code StringBuilder}. */
    public final StringBuilder appendTo(StringBuilder builder, Iterator<?> parts) {
        try {
            appendTo((Appendable) builder, parts);
        } catch (IOException impossible) {
            // StringBuilder appends never throw IOException, so reaching this means an impossible
            // state.
            throw new AssertionError(impossible);
        }
        return builder;
    }

    public final String join(Iterable<? extends Object> parts) {
        return join(parts.iterator());
    }

    /**
     * Equivalent to {@link #join(Iterable)}.
     */
    public final String join(Iterator<? extends Object> parts) {
        return appendTo(new StringBuilder(), parts).toString();
    }

    /**
     * Equivalent to {@link #join(Iterable)}.
     */
    public final String join(Object[] parts) {
        // The list returned by Arrays.asList is a view backed by the array, so no copy of the
        // parts is made before joining.
        return join(Arrays.asList(parts));
    }


    /** Returns a joiner that returns the given string in place of {@code null} values. */
    public Joiner useForNull(final String nullText) {
        Preconditions.checkNotNull(nullText);
        // The copy keeps this joiner's separator, and non-null parts still go through the outer
        // joiner's conversion.
        return new Joiner(this) {
            @Override public CharSequence toCharSequence(Object o) {
                return o == null ? nullText : Joiner.this.toCharSequence(o);
            }
            // A null replacement can be set only once per joiner chain.
            @Override public Joiner useForNull(String nullText) {
                throw new UnsupportedOperationException("already specified useForNull");
            }
        };
    }

    /** Converts the specified part to a string. */
    public CharSequence toCharSequence(Object o) {
        // Throws NullPointerException for a null part unless the joiner came from useForNull.
        Objects.requireNonNull(o);
        return o instanceof CharSequence ? (CharSequence) o : o.toString();
    }
}
