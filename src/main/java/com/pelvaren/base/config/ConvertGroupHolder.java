/*
 * Keeps a per-thread array of active group names, which defaults to {"ALL"}; clear restores that
 * default for the thread's next get.
 */
package com.pelvaren.base.config;

public class ConvertGroupHolder {

    private final static ThreadLocal<String[]> groupHolder = ThreadLocal.withInitial(() -> new String[]{"ALL"});

    public static void set(String[] group) {
        groupHolder.set(group);
    }

    public static void clear() {
        groupHolder.remove();
    }

    /**
     * Returns true if any requested group equals any active one. With the default, {"ALL"} matches
     * but {"X"} does not.
     */
    public static boolean ifConvert(String[] outerGroup) {
        String[] innerGroup = groupHolder.get();
        for (String outer : outerGroup) {
            for (String inner : innerGroup) {
                if (outer.equals(inner)) return true;
            }
        }
        return false;
    }
}
