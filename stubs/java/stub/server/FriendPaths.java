// Stand-in for the app's backend (for tests and the start command), not the real service.
// Friend paths: the friend list, requests that wait until the other user accepts, delete, remarks, and the
// profile by uid (with whether it is a friend).
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class FriendPaths {
    private static final String P = "/leadtour";

    /** A waiting request from one uid to another. */
    private record Apply(String from, String to, String remarks) {}

    private final TourServer s;
    /** uid → the uids of its friends (kept both ways). */
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** owner uid → (friend uid → remark). */
    private final Map<String, Map<String, String>> notes = new HashMap<>();
    private final List<Apply> applies = new ArrayList<>();

    private FriendPaths(TourServer s) {
        this.s = s;
    }

    static FriendPaths register(TourServer s) {
        FriendPaths p = new FriendPaths(s);
        p.seed();
        s.route(P + "/friend/queryFriendList", true, p::queryFriendList);
        s.route(P + "/friend/applyFriend", true, p::applyFriend);
        s.route(P + "/friend/queryApplyFriend", true, p::queryApplyFriend);
        s.route(P + "/friend/agreeRefuseFriend", true, p::agreeRefuseFriend);
        s.route(P + "/friend/deleteFriend", true, p::deleteFriend);
        s.route(P + "/friend/setNote", true, p::setNote);
        s.route(P + "/tour/selectUserInfoByUid", true, p::selectUserInfoByUid);
        return p;
    }

    /** data.json "friends": pairs of uids; "friendRequests": {from, to, remarks} waiting for "to". */
    private void seed() {
        JSONArray pairs = s.data.getJSONArray("friends");
        for (int i = 0; pairs != null && i < pairs.size(); i++) {
            JSONArray pair = pairs.getJSONArray(i);
            befriend(pair.getString(0), pair.getString(1));
        }
        JSONArray requests = s.data.getJSONArray("friendRequests");
        for (int i = 0; requests != null && i < requests.size(); i++) {
            JSONObject r = requests.getJSONObject(i);
            applies.add(new Apply(r.getString("from"), r.getString("to"), r.getString("remarks")));
        }
    }

    private Set<String> friendsOf(String uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private void befriend(String a, String b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    private User byUid(String uid) {
        return uid == null || uid.isEmpty() ? null : s.findUser(u -> uid.equals(u.uid));
    }

    /** Whether the two users are friends (used by the team paths too). */
    boolean areFriends(String a, String b) {
        return friendsOf(a).contains(b);
    }

    /** The owner's remark for the friend, null if none. */
    String note(String owner, String uid) {
        return notes.getOrDefault(owner, Map.of()).get(uid);
    }

    /** Whether a request from one uid to another waits. */
    boolean waiting(String from, String to) {
        for (Apply a : applies) if (a.from.equals(from) && a.to.equals(to)) return true;
        return false;
    }

    /** The app's SortModel shape per friend. */
    JSONObject queryFriendList(Request req) {
        JSONArray list = new JSONArray();
        for (String uid : friendsOf(req.user.uid)) {
            User f = byUid(uid);
            if (f == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(f.id));
            o.put("uid", f.uid);
            o.put("nickName", f.nickName);
            o.put("headImage", f.headImage);
            o.put("gender", f.gender);
            list.add(o);
        }
        return ok(list);
    }

    /** Asks userbUid to become a friend; the request waits until that user accepts. */
    JSONObject applyFriend(Request req) {
        String to = req.param("userbUid");
        User target = byUid(to);
        if (target == null) return fail("用户不存在");
        if (to.equals(req.user.uid)) return fail("不能添加自己为好友");
        if (areFriends(req.user.uid, to)) return fail("对方已经是您的好友");
        applies.removeIf(a -> a.from.equals(req.user.uid) && a.to.equals(to));
        applies.add(new Apply(req.user.uid, to, req.param("remarks")));
        return ok();
    }

    /** The requests waiting for this user, in the app's NewFriendsModel.NewFriends shape. */
    JSONObject queryApplyFriend(Request req) {
        JSONArray list = new JSONArray();
        for (Apply a : applies) {
            if (!a.to.equals(req.user.uid)) continue;
            User from = byUid(a.from);
            if (from == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("uid", from.uid);
            o.put("nickName", from.nickName);
            o.put("roleType", "1");
            o.put("headImage", from.headImage);
            o.put("remarks", a.remarks);
            list.add(o);
        }
        return ok(list);
    }

    /** Answers the request from uid: agreeRefuse 1 makes both friends, any other value refuses it. */
    JSONObject agreeRefuseFriend(Request req) {
        String from = req.param("uid");
        Apply found = null;
        for (Apply a : applies) if (a.from.equals(from) && a.to.equals(req.user.uid)) found = a;
        if (found == null) return fail("好友申请不存在");
        applies.remove(found);
        // a request the other way round is answered too
        applies.removeIf(a -> a.from.equals(req.user.uid) && a.to.equals(from));
        if ("1".equals(req.param("agreeRefuse"))) befriend(from, req.user.uid);
        return ok();
    }

    /** Ends the friendship both ways. */
    JSONObject deleteFriend(Request req) {
        String uid = req.param("uid");
        if (!areFriends(req.user.uid, uid)) return fail("对方不是您的好友");
        friendsOf(req.user.uid).remove(uid);
        friendsOf(uid).remove(req.user.uid);
        notes.getOrDefault(req.user.uid, new HashMap<>()).remove(uid);
        return ok();
    }

    /** The user's own remark for a friend. */
    JSONObject setNote(Request req) {
        String uid = req.param("uid");
        if (!areFriends(req.user.uid, uid)) return fail("对方不是您的好友");
        notes.computeIfAbsent(req.user.uid, k -> new HashMap<>()).put(uid, req.param("note"));
        return ok();
    }

    /** The app's UserInfoByUID.data: a user's profile as this user sees it. */
    JSONObject selectUserInfoByUid(Request req) {
        User u = byUid(req.param("uid"));
        if (u == null) return fail("用户不存在");
        JSONObject o = new JSONObject(true);
        o.put("nickName", u.nickName);
        o.put("gender", u.gender);
        o.put("birthday", u.birthday);
        o.put("headImage", u.headImage);
        o.put("note", notes.getOrDefault(req.user.uid, Map.of()).get(u.uid));
        o.put("isFriend", areFriends(req.user.uid, u.uid) ? "1" : "0");
        o.put("chatSwitch", u.chatSwitch);
        o.put("roleType", "1");
        o.put("userInfoState", String.valueOf(u.userInfoState));
        return ok(o);
    }
}
