/*
 * 128-bit Murmur3-style hash function keyed by an int seed. newHasher creates a Murmur3128Hasher,
 * whose state is two 64-bit halves plus a byte count. processBlock mixes each 16-byte block into
 * both halves, processTail mixes a final remainder of 1 to 15 bytes, and makeHash finalizes with
 * the total length into 16 bytes. Equality and hashCode depend only on the seed, so instances with
 * the same seed produce the same hashes.
 */
package unnamed;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Murmur3128HashFunction extends BaseHashFunction implements Serializable {

    /**
     * Two shared instances: one with seed 0 and one with the HashSeeds.DEFAULT seed.
     */
    public static final HashingFunction EMPTY_SEED = new Murmur3128HashFunction(0);
    public static final HashingFunction DEFAULT_SEED = new Murmur3128HashFunction(HashSeeds.DEFAULT);

    public final int seed;

    public Murmur3128HashFunction(int seed) {
        this.seed = seed;
    }

    @Override
    public HashBuilder newHasher() {
        return new Murmur3128Hasher(seed);
    }

    @Override
    public String toString() {
        return "Hashing.murmur3_128(" + seed + ")";
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Murmur3128HashFunction) {
            Murmur3128HashFunction other = (Murmur3128HashFunction) object;
            return seed == other.seed;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the seed into the class hash, so equal seeds give equal hash codes, consistent
        // with equals.
        return getClass().hashCode() ^ seed;
    }

    private static final long serialVersionUID = 0L;

    private static final long C1 = -8663945395140668459L;
    private static final long C2 = 5545529020109919103L;

    public static final class Murmur3128Hasher extends ChunkedHasher {

        public long h1;
        public long h2;
        public int length;

        public Murmur3128Hasher(int seed) {
            // A chunk size of 16 makes each block exactly the two longs that processBlock reads.
            super(16);
            // The int seed is sign-extended, so seed -1 starts both halves at -1L.
            h1 = seed;
            h2 = seed;
            length = 0;
        }

        /**
         * Applies {@code fmix64}, the 64-bit finalization mix.
         */
        public static long fmix64(long k) {
            k ^= k >>> 33;
            k *= -49064778989728563L;
            k ^= k >>> 33;
            k *= -4265267296055464877L;
            k ^= k >>> 33;
            return k;
        }

        public static long mixK1(long k1) {
            k1 *= C1;
            k1 = Long.rotateLeft(k1, 31);
            k1 *= C2;
            return k1;
        }

        public static long mixK2(long k2) {
            k2 *= C2;
            k2 = Long.rotateLeft(k2, 33);
            k2 *= C1;
            return k2;
        }


        @Override
        public void processBlock(ByteBuffer buffer) {
            // Two relative reads consume the whole 16-byte block in order: first k1, then k2.
            long k1 = buffer.getLong();
            long k2 = buffer.getLong();

            bodyMix(k1, k2);

            length += 16;
        }

        @Override
        public HashValue makeHash() {
            // Finalization XORs the total byte count into both halves, cross-adds, applies fmix64
            // to each, and cross-adds again, so the order of these steps fixes the output.
            h1 ^= length;
            h2 ^= length;

            h1 += h2;
            h2 += h1;

            h1 = fmix64(h1);
            h2 = fmix64(h2);

            h1 += h2;
            h2 += h1;

            // Output is h1 then h2, each written as 8 little-endian bytes, for 16 bytes in total.
            return HashValue.fromBytes(ByteBuffer.wrap(new byte[16])
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(h1)
                    .putLong(h2)
                    .array());
        }

        @Override
        public void processTail(ByteBuffer buffer) {
            long k1 = 0;
            long k2 = 0;

            // Counts the remainder before reading it. The absolute get calls below do not move the
            // position; only the getLong in case 8 does.
            length += buffer.remaining();

            // Bytes 8 to 14 go into k2 and bytes 0 to 7 into k1. Example: 10 remaining bytes put
            // byte 9 at shift 8 and byte 8 at shift 0 into k2, then fall to case 8, where getLong
            // reads bytes 0 to 7 into k1.
            switch (buffer.remaining()) {
                case 15:
                    k2 ^= (long) ByteConversions.toUnsignedInt(buffer.get(14)) << 48; // fall through
                case 14:
                    k2 ^= (long) ByteConversions.toUnsignedInt(buffer.get(13)) << 40; // fall through
                case 13:
                    k2 ^= (long) ByteConversions.toUnsignedInt(buffer.get(12)) << 32; // fall through
                case 12:
                    k2 ^= (long) ByteConversions.toUnsignedInt(buffer.get(11)) << 24; // fall through
                case 11:
                    k2 ^= (long) ByteConversions.toUnsignedInt(buffer.get(10)) << 16; // fall through
                case 10:
                    k2 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 9)) << 8; // fall through
                case 9:
                    k2 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 8)); // fall through
                case 8:
                    k1 ^= buffer.getLong();
                    break;

                case 7:
                    k1 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 6)) << 48; // fall through
                case 6:
                    k1 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 5)) << 40; // fall through
                case 5:
                    k1 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 4)) << 32; // fall through
                case 4:
                    k1 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 3)) << 24; // fall through
                case 3:
                    k1 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 2)) << 16; // fall through
                case 2:
                    k1 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 1)) << 8; // fall through
                case 1:
                    k1 ^= (long) ByteConversions.toUnsignedInt(buffer.get( 0));
                    break;

                // Reached for a remainder of 0 or more than 15 bytes, so callers must pass only 1
                // to 15.
                default:
                    throw new AssertionError("Should never get here.");
            }

            // The tail applies only the key mixes, without the rotate-and-add steps of bodyMix.
            h1 ^= mixK1(k1);
            h2 ^= mixK2(k2);
        }

        /**
         * Updates h1 first and then uses the new h1 when updating h2, so swapping the two halves
         * changes the result.
         */
        public final void bodyMix(long k1, long k2) {
            h1 ^= mixK1(k1);

            h1 = Long.rotateLeft(h1, 27);
            h1 += h2;
            h1 = h1 * 5 + 0x52dce729;

            h2 ^= mixK2(k2);

            h2 = Long.rotateLeft(h2, 31);
            h2 += h1;
            h2 = h2 * 5 + 0x38495ab5;
        }

    }
}
