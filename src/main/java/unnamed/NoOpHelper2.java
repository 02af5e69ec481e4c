/*
 * Offers one static method whose call has no effect.
 */
package unnamed;

public final class NoOpHelper2
{

    public static void noOp()
    {
        // do nothing
    }

}
