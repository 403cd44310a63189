/*
 * Builds, once at class initialization, an int lookup table that turns an integer position into
 * one of the case labels 1 through 29. The table is sized from the length of an object array
 * returned by Application$Application.invokeMember. It is stored through accessMember under handle
 * -40355533 and read back with readMember before every write, so all writes land in whatever array
 * that handle yields. Each try block reads one member, asks it for its integer position through
 * the shared handle -1926661361, and writes the block's own label at that position. A
 * NoSuchFieldError is swallowed, so that block's slot keeps 0 and the following blocks still run.
 */
package module.session.postdata;

import actv8.me.tvwalletsdk.Application$Application;

/**
 * Has no instance members and does all its work in the static initializer, which the JVM runs
 * once, on first active use of the class, such as a read of its static field, before that read
 * completes.
 */
class PostDataInterface$1 {
    /**
     * Declared as the per-position table of labels, where 0 means no label and 1 to 29 name a
     * case; the initializer fills its table through readMember and accessMember with handle
     * -40355533 and never assigns this field by name.
     */
    static int[] $SwitchMap$module$session$postdata$PostDataInterface$PostDataType;

    // The switch map and the enum constants are reached only through numbered member handles.
    static {
        // The table gets one slot per element of the Object[] that invokeMember returns, so a
        // length n allows indices 0 to n-1; for example, length 29 allows 0 to 28. Java zero-fills
        // the new array. If the call returns something other than an Object[], the cast throws
        // ClassCastException, and that is not caught here.
        int[] is = new int[((Object[]) Application$Application.invokeMember(SyndicateUserPostData.setStoryID(""),
                -1710073322, null)).length];
        // Stores the new zero-filled array under handle -40355533 on the resolved target. Every
        // try block below reads the array back through that same target and handle rather than
        // using the local variable, so this store has to run before them.
        Application$Application.accessMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                -40355533, is);
        // The index comes from two nested steps: readMember with this block's handle fetches one
        // member from the doubly resolved target, then accessMember with handle -1926661361 and a
        // null argument yields an Integer that is unboxed into the slot number. For example, if
        // that Integer is 0, slot 0 receives label 1.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -1722324021), -1926661361, null)).intValue()] = 1;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // Same steps, with a different handle and label 2. If this member's position came out as
        // 3, the table would read {1, 0, 0, 2, ...} after these two blocks, assuming the first
        // block wrote slot 0.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    62552249), -1926661361, null)).intValue()] = 2;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // Only NoSuchFieldError is caught. An index outside the table's range throws
        // ArrayIndexOutOfBoundsException, and a wrong cast throws ClassCastException; either one
        // escapes the static initializer as ExceptionInInitializerError, and later uses of the
        // class then fail with NoClassDefFoundError.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -1674513962), -1926661361, null)).intValue()] = 3;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // When two blocks yield the same index, the later block overwrites the earlier one's
        // label. If this block and the previous one both gave index 5, slot 5 would end as 4, not
        // 3.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    264340698), -1926661361, null)).intValue()] = 4;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -1678648598), -1926661361, null)).intValue()] = 5;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // Each label is a literal written in its own block, not a running counter, so moving a
        // block keeps its label. The labels 1 to 29 are all distinct, so a nonzero slot identifies
        // exactly one block.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1419681978), -1926661361, null)).intValue()] = 6;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -136915556), -1926661361, null)).intValue()] = 7;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1217898072), -1926661361, null)).intValue()] = 8;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -42854841), -1926661361, null)).intValue()] = 9;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // Only the member handle and the label change from block to block. The array handle
        // -40355533 and the position handle -1926661361 are the same in every block, so all blocks
        // write into one table using one way of computing positions.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1334700849), -1926661361, null)).intValue()] = 10;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1630280304), -1926661361, null)).intValue()] = 11;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    2080593142), -1926661361, null)).intValue()] = 12;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1731654995), -1926661361, null)).intValue()] = 13;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1319832531), -1926661361, null)).intValue()] = 14;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // Every block repeats the full lookup chain and caches nothing, so it reads the array
        // again through readMember instead of keeping a reference. Writes therefore follow
        // whatever array the handle returns at that moment.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -1541878773), -1926661361, null)).intValue()] = 15;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -654626243), -1926661361, null)).intValue()] = 16;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -995369707), -1926661361, null)).intValue()] = 17;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -1444911688), -1926661361, null)).intValue()] = 18;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    596135715), -1926661361, null)).intValue()] = 19;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // The empty catch body leaves this slot at its zero default when the member is absent.
        // Zero never clashes with a real label, because labels start at 1, so a reader can tell a
        // missing member from label 20.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -2093679965), -1926661361, null)).intValue()] = 20;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -1190217899), -1926661361, null)).intValue()] = 21;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -258851389), -1926661361, null)).intValue()] = 22;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1821396570), -1926661361, null)).intValue()] = 23;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1094203724), -1926661361, null)).intValue()] = 24;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // The blocks run strictly in source order during class initialization, which the JVM
        // performs once per class loader. All 29 writes have finished before any other thread can
        // read the table through this class.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    389994071), -1926661361, null)).intValue()] = 25;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -1001079971), -1926661361, null)).intValue()] = 26;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    494735773), -1926661361, null)).intValue()] = 27;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    1768228049), -1926661361, null)).intValue()] = 28;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
        // This is the last write. Slots that no block reached stay 0. For example, with a table of
        // length 31 and 29 distinct indices, two slots remain 0 and carry no label.
        try {
            ((int[]) Application$Application.readMember(Application$Application.resolve(SyndicateUserPostData.setStoryID("")),
                    -40355533))[((Integer) Application$Application.accessMember(Application$Application.readMember(Application$Application.resolve(Application$Application.resolve(SyndicateUserPostData.setStoryID(""))),
                    -805646097), -1926661361, null)).intValue()] = 29;
        } catch (NoSuchFieldError e) {
            /* empty */
        }
    }
}
