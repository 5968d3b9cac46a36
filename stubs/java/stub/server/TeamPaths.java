// Stand-in for the app's backend (for tests and the start command), not the real service.
// Team (group chat) paths: the user's groups, a group's members, rename, add and remove members, leave,
// dissolve (leader only), create. A team's chat group id is its team_no; leader_id is the leader's user id.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class TeamPaths {
    private static final String P = "/leadtour";

    /** One group: its number, name, leader uid and member uids (leader included). */
    static final class Team {
        String teamNo;
        String name;
        String leader;
        final Set<String> members = new LinkedHashSet<>();
    }

    private final TourServer s;
    final Map<String, Team> teams = new LinkedHashMap<>();
    private long nextNo = 30001;

    private TeamPaths(TourServer s) {
        this.s = s;
    }

    static TeamPaths register(TourServer s) {
        TeamPaths p = new TeamPaths(s);
        p.seed();
        s.route(P + "/tour/queryTeamList", true, p::queryTeamList);
        s.route(P + "/tour/queryTeamInfo", true, p::queryTeamInfo);
        s.route(P + "/tour/updateTeamName", true, p::updateTeamName);
        s.route(P + "/tour/joinTeamOth", true, p::joinTeamOth);
        s.route(P + "/tour/deleteTeamMembers", true, p::deleteTeamMembers);
        s.route(P + "/tour/leaveTeam", true, p::leaveTeam);
        s.route(P + "/tour/delTeam", true, p::delTeam);
        s.route(P + "/tour/createTeam", true, p::createTeam);
        return p;
    }

    /** data.json "teams": {team_no, name, leader, members}. */
    private void seed() {
        JSONArray list = s.data.getJSONArray("teams");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Team t = new Team();
            t.teamNo = o.getString("team_no");
            t.name = o.getString("name");
            t.leader = o.getString("leader");
            t.members.addAll(o.getJSONArray("members").toJavaList(String.class));
            teams.put(t.teamNo, t);
        }
    }

    private User byUid(String uid) {
        return s.findUser(u -> uid.equals(u.uid));
    }

    /** "a,b," → [a, b] */
    private static List<String> uids(String text) {
        List<String> list = new ArrayList<>();
        for (String u : text.split(",")) if (!u.trim().isEmpty()) list.add(u.trim());
        return list;
    }

    private JSONObject info(Team t) {
        JSONObject o = new JSONObject(true);
        o.put("team_no", t.teamNo);
        o.put("name", t.name);
        User leader = byUid(t.leader);
        o.put("leader_id", leader == null ? null : String.valueOf(leader.id));
        return o;
    }

    /** The user's team as a member, or null. */
    private Team mine(Request req) {
        Team t = teams.get(req.param("teamNo"));
        return t != null && t.members.contains(req.user.uid) ? t : null;
    }

    /** The groups the user is a member of. */
    JSONObject queryTeamList(Request req) {
        JSONArray list = new JSONArray();
        for (Team t : teams.values()) if (t.members.contains(req.user.uid)) list.add(info(t));
        return ok(list);
    }

    /** The app's GroupMemberRoot.data: the team and its members. */
    JSONObject queryTeamInfo(Request req) {
        Team t = mine(req);
        if (t == null) return fail("群组不存在或您不是群成员");
        JSONArray members = new JSONArray();
        for (String uid : t.members) {
            User u = byUid(uid);
            if (u == null) continue;
            JSONObject m = new JSONObject(true);
            m.put("auserId", String.valueOf(u.id));
            m.put("auid", u.uid);
            m.put("nickName", u.nickName);
            m.put("gender", u.gender);
            m.put("headImage", u.headImage);
            members.add(m);
        }
        JSONObject data = new JSONObject(true);
        data.put("team", info(t));
        data.put("teamMember", members);
        return ok(data);
    }

    JSONObject updateTeamName(Request req) {
        Team t = mine(req);
        if (t == null) return fail("群组不存在或您不是群成员");
        String name = req.param("teamName").trim();
        if (name.isEmpty()) return fail("群名称不能为空");
        t.name = name;
        return ok();
    }

    /** Adds existing users to the group. */
    JSONObject joinTeamOth(Request req) {
        Team t = mine(req);
        if (t == null) return fail("群组不存在或您不是群成员");
        List<String> add = uids(req.param("uids"));
        if (add.isEmpty()) return fail("请选择群成员");
        for (String uid : add) if (byUid(uid) == null) return fail("用户不存在");
        t.members.addAll(add);
        return ok();
    }

    /** The leader removes members (never himself). */
    JSONObject deleteTeamMembers(Request req) {
        Team t = mine(req);
        if (t == null) return fail("群组不存在或您不是群成员");
        if (!t.leader.equals(req.user.uid)) return fail("只有群主可以删除成员");
        List<String> remove = uids(req.param("uids"));
        if (remove.isEmpty()) return fail("请选择群成员");
        remove.remove(t.leader);
        remove.forEach(t.members::remove);
        return ok();
    }

    /** A member leaves; the leader dissolves instead. */
    JSONObject leaveTeam(Request req) {
        Team t = mine(req);
        if (t == null) return fail("群组不存在或您不是群成员");
        if (t.leader.equals(req.user.uid)) return fail("群主不能退出群组，请解散群组");
        t.members.remove(req.user.uid);
        return ok();
    }

    /** The leader dissolves the group. */
    JSONObject delTeam(Request req) {
        Team t = mine(req);
        if (t == null) return fail("群组不存在或您不是群成员");
        if (!t.leader.equals(req.user.uid)) return fail("只有群主可以解散群组");
        teams.remove(t.teamNo);
        return ok();
    }

    /** A new group led by the user, with the given members; data is its team_no. */
    JSONObject createTeam(Request req) {
        List<String> add = uids(req.param("uids"));
        add.remove(req.user.uid);
        if (add.isEmpty()) return fail("请选择群成员");
        for (String uid : add) if (byUid(uid) == null) return fail("用户不存在");
        Team t = new Team();
        t.teamNo = "T" + nextNo++;
        t.name = req.param("teamName").isEmpty() ? "群组" + t.teamNo : req.param("teamName");
        t.leader = req.user.uid;
        t.members.add(req.user.uid);
        t.members.addAll(add);
        teams.put(t.teamNo, t);
        return ok(t.teamNo);
    }
}
