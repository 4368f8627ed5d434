/*
 * Initializes five public final three-element string arrays, groupA to groupE, once when the class
 * loads, and fills each with interned results of StringUnscrambler.unscramble. Every group follows
 * the same pattern: the values for indexes one and two are computed first, then index zero, and
 * only then is the array assigned to its field. The final modifier fixes only the array
 * references, so the contents of each array can still be written by any code.
 */
package com.cmic.gen.sdk;

import apkmanager.stringen.v1.StringUnscrambler;

public class LookupTables {
    public static final String[] groupA;
    public static final String[] groupB;
    public static final String[] groupC;
    public static final String[] groupD;
    public static final String[] groupE;

    static {
        String[] strs = new String[3];
        // Calls run in source order, so for each group unscramble runs for index one, then index
        // two, then index zero; only the stored positions decide the layout.
        String groupASecond = StringUnscrambler.unscramble("").intern();
        String groupAThird = StringUnscrambler.unscramble("").intern();
        strs[0] = StringUnscrambler.unscramble("").intern();
        strs[1] = groupASecond;
        strs[2] = groupAThird;
        // The final field is assigned only after all three slots are filled, so once class
        // initialization ends, readers see a complete array.
        groupA = strs;
        String[] strs2 = new String[3];
        String groupBSecond = StringUnscrambler.unscramble("").intern();
        String groupBThird = StringUnscrambler.unscramble("").intern();
        strs2[0] = StringUnscrambler.unscramble("").intern();
        strs2[1] = groupBSecond;
        strs2[2] = groupBThird;
        groupB = strs2;
        String[] strs3 = new String[3];
        String groupCSecond = StringUnscrambler.unscramble("").intern();
        String groupCThird = StringUnscrambler.unscramble("").intern();
        strs3[0] = StringUnscrambler.unscramble("").intern();
        strs3[1] = groupCSecond;
        strs3[2] = groupCThird;
        groupC = strs3;
        String[] strs4 = new String[3];
        String groupDSecond = StringUnscrambler.unscramble("").intern();
        String groupDThird = StringUnscrambler.unscramble("").intern();
        strs4[0] = StringUnscrambler.unscramble("").intern();
        strs4[1] = groupDSecond;
        strs4[2] = groupDThird;
        groupD = strs4;
        String[] strs5 = new String[3];
        String groupESecond = StringUnscrambler.unscramble("").intern();
        String groupEThird = StringUnscrambler.unscramble("").intern();
        strs5[0] = StringUnscrambler.unscramble("").intern();
        strs5[1] = groupESecond;
        strs5[2] = groupEThird;
        groupE = strs5;
    }
}
