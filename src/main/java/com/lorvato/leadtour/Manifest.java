/*
 * Holds the app's custom permission names as constants, one for incoming calls, one for messages.
 */
package com.lorvato.leadtour;

public final class Manifest {
    public static final class permission {
        public static final String INCOMING_CALL="com.lorvato.leadtour.permission.INCOMING_CALL";
        public static final String RECEIVE_MSG="com.lorvato.leadtour.permission.RECEIVE_MSG";
    }
}
