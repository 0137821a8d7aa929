/*
 * Groups integer attribute arrays as compile-time constants, together with the positions of
 * entries within two of them.
 */
package resourceids;

public final class StyleableResources {
    /**
     * Positions within styleableFourth, which has three entries, so valid values run from 0 to 2.
     */
    public static final int styleableFourthFirstIndex = 0;
    public static final int styleableFourthSecondIndex = 1;
    public static final int styleableFourthThirdIndex = 2;
    /**
     * Positions within styleableFifth, which has two entries. Both arrays start with the same
     * value, so index 0 names the same attribute in either array.
     */
    public static final int styleableFifthFirstIndex = 0;
    public static final int styleableFifthSecondIndex = 1;
    public static final int[] styleableFifth = {16842755, 16842961};
    public static final int[] styleableFirst = {16843173, 16843551, 16844359, 2130968629, 2130969155};
    public static final int[] styleableFourth = {16842755, 16842960, 16842961};
    public static final int[] styleableSecond = {2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056};
    public static final int[] styleableSeventh = {16843173, 16844052};
    public static final int[] styleableSixth = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableThird = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969048, 2130969057, 2130969058, 2130969059, 2130969729};
}
