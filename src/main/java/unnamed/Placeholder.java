/*
 * Empty final class whose static init method does nothing.
 */
package unnamed;

public final class Placeholder {

    public static void init() {}

}
