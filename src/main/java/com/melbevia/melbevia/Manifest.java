/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.melbevia.melbevia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.melbevia.melbevia.permission.C2D_MESSAGE";
    }
}
