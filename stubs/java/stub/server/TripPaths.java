// Stand-in for the app's backend (for tests and the start command), not the real service.
// Trip paths: a team's travel (days with cities and stops, notices, photos), the user's trips with
// their member state (0 = application waiting), team look-up and join applications, the team's
// members and their last positions, editing the trip; and the weather service's /v5/now.
// The teams themselves are TeamPaths' teams; a travel belongs to one of them by team_no.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class TripPaths {
    private static final String P = "/leadtour";

    /** One travel: its id, team, name, start date, days, notices and photo names. */
    static final class Travel {
        String id;
        String teamNo;
        String teamId;
        String name;
        String startDate;
        /** The app's TravelDetail shape per day, without id and travel_id. */
        JSONArray days;
        /** {message, send_date}, oldest first. */
        JSONArray notices;
        /** Photo file names, served as this server's addresses. */
        JSONArray photos;
    }

    private final TourServer s;
    private final TeamPaths teams;
    /** Travels by id, in data-file order; the sample travel (leader "0") is shown to everyone. */
    final Map<String, Travel> travels = new LinkedHashMap<>();
    private Travel sample;
    /** Waiting applications: team_no → (uid → real name). */
    final Map<String, Map<String, String>> applications = new LinkedHashMap<>();
    /** Real names given when joining (uid → name), per team_no. */
    private final Map<String, Map<String, String>> trueNames = new LinkedHashMap<>();

    private TripPaths(TourServer s, TeamPaths teams) {
        this.s = s;
        this.teams = teams;
    }

    static TripPaths register(TourServer s, TeamPaths teams) {
        TripPaths p = new TripPaths(s, teams);
        p.seed();
        s.route(P + "/tour/selectAllTravel", true, p::selectAllTravel);
        s.route(P + "/tour/selectTravelInnerInfo", true, p::selectTravelInnerInfo);
        s.route(P + "/tour/selectTeamInfo", true, p::selectTeamInfo);
        s.route(P + "/tour/joinTeam", true, p::joinTeam);
        s.route(P + "/tour/queryTeamMessage", true, p::queryTeamMessage);
        s.route(P + "/tour/selectTeamMemberList", true, p::selectTeamMemberList);
        s.route(P + "/tour/queryTeamUserLocation", true, p::queryTeamUserLocation);
        s.route(P + "/tour/queryTravelPhoto", true, p::queryTravelPhoto);
        s.route(P + "/tour/updateTour", true, p::updateTour);
        s.route("/v5/now", false, p::weatherNow);
        return p;
    }

    /** data.json "travels" and "sampleTravel"; "trueNames" and "positions" of members. */
    private void seed() {
        JSONArray list = s.data.getJSONArray("travels");
        for (int i = 0; list != null && i < list.size(); i++) {
            Travel t = travel(list.getJSONObject(i));
            travels.put(t.id, t);
            for (Object name : t.photos) s.servePictures(P + "/photos/" + name);
        }
        JSONObject o = s.data.getJSONObject("sampleTravel");
        if (o != null) {
            sample = travel(o);
            travels.put(sample.id, sample);
        }
        JSONObject names = s.data.getJSONObject("trueNames");
        if (names != null) {
            for (String teamNo : names.keySet()) {
                JSONObject byUid = names.getJSONObject(teamNo);
                Map<String, String> m = trueNames.computeIfAbsent(teamNo, k -> new LinkedHashMap<>());
                for (String uid : byUid.keySet()) m.put(uid, byUid.getString(uid));
            }
        }
        JSONObject positions = s.data.getJSONObject("positions");
        if (positions != null) {
            for (String uid : positions.keySet()) {
                User u = byUid(uid);
                JSONArray at = positions.getJSONArray(uid);
                if (u != null) {
                    u.latitude = at.getDouble(0);
                    u.longitude = at.getDouble(1);
                }
            }
        }
    }

    private static Travel travel(JSONObject o) {
        Travel t = new Travel();
        t.id = o.getString("id");
        t.teamNo = o.getString("team_no");
        t.teamId = o.getString("team_id");
        t.name = o.getString("name");
        t.startDate = o.getString("start_date");
        t.days = o.getJSONArray("days") == null ? new JSONArray() : o.getJSONArray("days");
        t.notices = o.getJSONArray("notices") == null ? new JSONArray() : o.getJSONArray("notices");
        t.photos = o.getJSONArray("photos") == null ? new JSONArray() : o.getJSONArray("photos");
        return t;
    }

    private User byUid(String uid) {
        return s.findUser(u -> uid.equals(u.uid));
    }

    private TeamPaths.Team team(Travel t) {
        return t == sample ? null : teams.teams.get(t.teamNo);
    }

    private boolean isMember(Travel t, User u) {
        TeamPaths.Team team = team(t);
        return team != null && team.members.contains(u.uid);
    }

    private boolean applied(Travel t, User u) {
        Map<String, String> waiting = applications.get(t.teamNo);
        return t != sample && waiting != null && waiting.containsKey(u.uid);
    }

    /** The travel of a team that still exists. */
    private Travel byTeamNo(String teamNo) {
        for (Travel t : travels.values()) if (t != sample && t.teamNo.equals(teamNo) && team(t) != null) return t;
        return null;
    }

    /** The travel with the id that the user may read (a member, or the sample), or null. */
    private Travel readable(Request req, String idParam) {
        Travel t = travels.get(req.param(idParam));
        return t != null && (t == sample || isMember(t, req.user)) ? t : null;
    }

    /** The app's TravelInfo shape for the user. */
    private JSONObject info(Travel t, int memberState) {
        JSONObject o = new JSONObject(true);
        o.put("id", t.id);
        o.put("name", t.name);
        o.put("team_no", t.teamNo);
        o.put("team_id", t.teamId);
        TeamPaths.Team team = team(t);
        User leader = team == null ? null : byUid(team.leader);
        o.put("leader_id", leader == null ? "0" : String.valueOf(leader.id));
        o.put("member_state", memberState);
        o.put("count_days", String.valueOf(t.days.size()));
        o.put("start_date", t.startDate);
        return o;
    }

    /** The user's trips: admitted (1), applied (0), then the sample; active is the first admitted one. */
    JSONObject selectAllTravel(Request req) {
        JSONArray list = new JSONArray();
        String active = null;
        for (Travel t : travels.values()) {
            if (t == sample) continue;
            if (isMember(t, req.user)) {
                list.add(info(t, 1));
                if (active == null) active = t.id;
            } else if (applied(t, req.user)) {
                list.add(info(t, 0));
            }
        }
        if (sample != null) {
            list.add(info(sample, 1));
            if (active == null) active = sample.id;
        }
        JSONObject o = ok(list);
        o.put("activeTravel", active);
        return o;
    }

    /** The app's TravlePhotoCheckBean.data: imgInfo "1" when there are photos, the days in order. */
    JSONObject selectTravelInnerInfo(Request req) {
        Travel t = readable(req, "travelId");
        if (t == null) return fail("行程不存在或您不是团队成员");
        JSONArray days = new JSONArray();
        for (int i = 0; i < t.days.size(); i++) {
            JSONObject d = new JSONObject(true);
            d.put("id", i + 1);
            d.put("travel_id", t.id);
            d.putAll(t.days.getJSONObject(i));
            days.add(d);
        }
        JSONObject data = new JSONObject(true);
        data.put("imgInfo", t.photos.isEmpty() ? "0" : "1");
        data.put("daysList", days);
        return ok(data);
    }

    /** A trip team by its number: its name. */
    JSONObject selectTeamInfo(Request req) {
        Travel t = byTeamNo(req.param("teamNo").trim());
        if (t == null) return fail("该团队不存在");
        JSONObject data = new JSONObject(true);
        data.put("team_no", t.teamNo);
        data.put("name", team(t).name);
        return ok(data);
    }

    /** An application to the team under a real name; it waits for the leader (member state 0). */
    JSONObject joinTeam(Request req) {
        Travel t = byTeamNo(req.param("teamNo").trim());
        if (t == null) return fail("该团队不存在");
        String trueName = req.param("trueName").trim();
        if (trueName.isEmpty()) return fail("请输入真实姓名");
        if (isMember(t, req.user)) return fail("您已是该团队成员");
        if (applied(t, req.user)) return fail("您已申请加入该团队，请等待领队审核");
        applications.computeIfAbsent(t.teamNo, k -> new LinkedHashMap<>()).put(req.user.uid, trueName);
        return ok();
    }

    /** The trip's notices, oldest first. */
    JSONObject queryTeamMessage(Request req) {
        Travel t = readable(req, "tourId");
        if (t == null || t == sample) return fail("行程不存在或您不是团队成员");
        return ok(t.notices);
    }

    /** The app's TeamFriends shape for the team's members, leader first. */
    JSONObject selectTeamMemberList(Request req) {
        Travel t = byTeamNo(req.param("teamNo"));
        if (t == null || !isMember(t, req.user)) return fail("团队不存在或您不是团队成员");
        TeamPaths.Team team = team(t);
        Map<String, String> names = trueNames.getOrDefault(t.teamNo, Map.of());
        JSONArray list = new JSONArray();
        for (String uid : team.members) {
            User u = byUid(uid);
            if (u == null) continue;
            JSONObject m = new JSONObject(true);
            m.put("auserId", String.valueOf(u.id));
            m.put("auid", u.uid);
            m.put("uid", u.uid);
            m.put("nickName", u.nickName);
            m.put("gender", u.gender);
            m.put("headImage", u.headImage);
            m.put("trueName", names.get(uid));
            if (uid.equals(team.leader)) list.add(0, m);
            else list.add(m);
        }
        return ok(list);
    }

    /** The members' last positions (from /system/updateLocation), in member order, and the leader's id. */
    JSONObject queryTeamUserLocation(Request req) {
        Travel t = null;
        for (Travel each : travels.values()) if (each != sample && each.teamId.equals(req.param("teamId"))) t = each;
        if (t == null || !isMember(t, req.user)) return fail("团队不存在或您不是团队成员");
        TeamPaths.Team team = team(t);
        JSONArray list = new JSONArray();
        for (String uid : team.members) {
            User u = byUid(uid);
            if (u == null || u.latitude == null || u.longitude == null) continue;
            JSONObject m = new JSONObject(true);
            m.put("userId", String.valueOf(u.id));
            m.put("nickName", u.nickName);
            m.put("headImage", u.headImage);
            m.put("latitude", String.valueOf(u.latitude));
            m.put("longitude", String.valueOf(u.longitude));
            list.add(m);
        }
        User leader = byUid(team.leader);
        JSONObject data = new JSONObject(true);
        data.put("leaderId", leader == null ? null : String.valueOf(leader.id));
        data.put("data", list);
        return ok(data);
    }

    /** The trip's photo addresses on this server; no data when there are none. */
    JSONObject queryTravelPhoto(Request req) {
        Travel t = readable(req, "tourId");
        if (t == null || t == sample) return fail("行程不存在或您不是团队成员");
        if (t.photos.isEmpty()) return ok();
        JSONArray urls = new JSONArray();
        for (Object name : t.photos) urls.add("http://127.0.0.1:" + s.port() + P + "/photos/" + name);
        return ok(urls);
    }

    /** The leader renames the trip or moves its start date (yyyy-MM-dd). */
    JSONObject updateTour(Request req) {
        Travel t = readable(req, "tourId");
        if (t == null || t == sample) return fail("行程不存在或您不是团队成员");
        if (!team(t).leader.equals(req.user.uid)) return fail("只有领队可以修改行程");
        String name = req.param("name").trim();
        String startDate = req.param("startDate").trim();
        if (name.isEmpty() || startDate.isEmpty()) return fail("请输入完整信息");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            format.parse(startDate);
        } catch (ParseException e) {
            return fail("出发时间格式错误");
        }
        t.name = name;
        t.startDate = startDate;
        return ok();
    }

    /** The weather service's "now" by city from data.json "weather"; an unknown city as that service answers it. */
    JSONObject weatherNow(Request req) {
        JSONObject byCity = s.data.getJSONObject("weather");
        JSONObject w = byCity == null ? null : byCity.getJSONObject(req.param("city").trim());
        JSONObject one = new JSONObject(true);
        if (w == null) {
            one.put("status", "unknown city");
        } else {
            JSONObject basic = new JSONObject(true);
            basic.put("city", req.param("city").trim());
            one.put("basic", basic);
            JSONObject cond = new JSONObject(true);
            cond.put("code", w.getString("code"));
            cond.put("txt", w.getString("txt"));
            JSONObject now = new JSONObject(true);
            now.put("cond", cond);
            now.put("tmp", w.getString("tmp"));
            one.put("now", now);
            one.put("status", "ok");
        }
        JSONObject o = new JSONObject(true);
        JSONArray list = new JSONArray();
        list.add(one);
        o.put("HeWeather5", list);
        return o;
    }

    /** The travel shown under the id, for tests: its name and start date. */
    String[] travel(String id) {
        Travel t = travels.get(id);
        return t == null ? null : new String[]{t.name, t.startDate};
    }
}
