package com.mirelix.bustrack.parent;

public final class Manifest {
    /**
     * The permission string must begin with this app's package name, com.mirelix.bustrack.parent.
     */
    public static final class permission {
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.mirelix.bustrack.parent.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
