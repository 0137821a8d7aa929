/*
 * Holds three view identifiers as compile-time integer constants.
 */
package resourceids;

public final class IdResources {
    public static final int itemIdFirst = 2131296569;
    public static final int itemIdSecond = 2131296889;
    public static final int itemIdThird = 2131297108;
}
