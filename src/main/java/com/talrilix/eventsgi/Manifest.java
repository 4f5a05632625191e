/*
 * Permission name constants under the app package, for cloud-to-device messages and map receiving.
 */
package com.talrilix.eventsgi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.talrilix.eventsgi.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.talrilix.eventsgi.permission.MAPS_RECEIVE";
    }
}
