/*
 * Holds the push-message permission name as a string constant.
 */
package com.lansabex.uc4lieyan;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lansabex.uc4lieyan.permission.JPUSH_MESSAGE";
    }
}
