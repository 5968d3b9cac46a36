// Stand-in for the 7moor customer-service SDK's chat manager. It reaches no service: init accepts any
// non-empty access id, user name and user id and answers on the main thread; the peers are those of
// peers.json beside this file, unless a test gives others with setTestPeers.
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.moor.imkf.model.entity.Peer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private static volatile List<Peer> testPeers;

    private final Handler main = new Handler(Looper.getMainLooper());
    private InitListener initListener;
    private boolean ready;
    /** What init was given, as the service would keep it: receiver action, access id, user name, user id. */
    private String[] initArgs;

    /** Test hook: the peers getPeers answers with (null: those of peers.json). */
    public static void setTestPeers(List<Peer> peers) {
        testPeers = peers;
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    /** What the last init was given: receiver action, access id, user name, user id (null before). */
    public synchronized String[] getInitArgs() {
        return initArgs;
    }

    public synchronized void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    public synchronized void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        initArgs = new String[]{receiverAction, accessId, userName, userId};
        ready = !isEmpty(accessId) && !isEmpty(userName) && !isEmpty(userId);
        final InitListener l = initListener;
        final boolean ok = ready;
        if (l != null) {
            main.post(() -> {
                if (ok) l.oninitSuccess();
                else l.onInitFailed();
            });
        }
    }

    public void getPeers(final GetPeersListener listener) {
        final boolean ok;
        synchronized (this) {
            ok = ready;
        }
        main.post(() -> {
            if (ok) listener.onSuccess(peers());
            else listener.onFailed();
        });
    }

    private static List<Peer> peers() {
        if (testPeers != null) return new ArrayList<>(testPeers);
        try (InputStream in = IMChatManager.class.getResourceAsStream("peers.json")) {
            if (in == null) return new ArrayList<>();
            return new ArrayList<>(JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), Peer.class));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
