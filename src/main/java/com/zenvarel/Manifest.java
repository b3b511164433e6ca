/*
 * Declares the permission and permission-group names as string constants, so code can refer to
 * them by field rather than by literal.
 */
package com.zenvarel;

public final class Manifest {

    public static final class permission_group {
        public static final String SYSTEM_CONTROL = "zenvarel.permission-group.SYSTEM_CONTROL";
    }

    public static final class permission {
        public static final String SYSTEM_CONTROL = "zenvarel.permission.SYSTEM_CONTROL";
    }
}
