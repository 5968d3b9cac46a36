// Stand-in for the CCP SIP stack's NativeInterface (a native library that is not here). It connects
// nowhere: registering is answered as a line that cannot connect (a connect event with a non-zero
// state), a placed call as proceeding and then released. Events go to the method registered with
// setCallBackParams, as the native layer would call it.
package com.CCP.phone;

import android.util.Log;

import java.lang.reflect.Method;

public class NativeInterface {
    private static final String TAG = "NativeInterface";
    private static final int EVENT_CONNECT = 1;
    private static final int EVENT_CALL = 3;
    private static final int CONNECT_FAILED = 1;
    private static final int CALL_RELEASED = 7;
    private static final int CALL_PROCEEDING = 10;

    private static Object target;
    private static String method;
    private static boolean mute;
    private static boolean loudSpeaker;
    private static int calls;

    /** The real stack loads its native library here; there is none to load. */
    public static void init() {
    }

    public static void setTraceFlag(boolean trace) {
    }

    public static void setLogLevel(int level) {
    }

    public static void setCallBackParams(Object obj, String methodName, String methodSig) {
        target = obj;
        method = methodName;
    }

    public static void setAudioContext(Object context) {
    }

    public static void initialize() {
    }

    public static void setAudioConfig(int type, boolean enabled, int mode) {
    }

    public static void connectToCCP(String addr, int port, String account, String password, String extra) {
        Log.i(TAG, "register " + account + "@" + addr + ":" + port + ": no line here");
        event(EVENT_CONNECT, null, CONNECT_FAILED);
    }

    public static String makeCall(int type, String called) {
        String callId = "call-" + (++calls);
        event(EVENT_CALL, callId, CALL_PROCEEDING);
        event(EVENT_CALL, callId, CALL_RELEASED);
        return callId;
    }

    public static void releaseCall(String callId, int reason) {
    }

    public static boolean getMuteStatus() {
        return mute;
    }

    public static void setMute(boolean on) {
        mute = on;
    }

    public static boolean getLoudsSpeakerStatus() {
        return loudSpeaker;
    }

    public static void enableLoudsSpeaker(boolean on) {
        loudSpeaker = on;
    }

    public static void sendDTMF(String callId, char dtmf) {
    }

    public static void unInitialize() {
        target = null;
        method = null;
    }

    private static void event(int event, String id, int state) {
        if (target == null) {
            return;
        }
        try {
            Method m = target.getClass().getMethod(method, int.class, String.class, byte[].class, int.class);
            m.invoke(target, event, id, null, state);
        } catch (Exception e) {
            Log.e(TAG, "callback failed", e);
        }
    }
}
