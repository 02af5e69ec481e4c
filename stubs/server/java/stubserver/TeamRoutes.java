// The stand-in server's team area: teams the signed-in user leads, each with its members, held in
// memory; each user is answered the teams it made or is a member of. Paths and fields are those of
// the app's base/http/api Team*Api request classes and TeamInfoModel; lists are paged like the
// real service (current, pages, records, size, total).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TeamRoutes {
    public static final int TEAM_NOT_FOUND = 41101;
    public static final int MISSING_FIELD = 40006;

    /** One team and its members (user uid to member record). */
    public static final class Team {
        final String teamId;
        String teamName;
        final String inviteCode;
        int isDefaultTeam;
        String ownerUid;
        final Map<String, Map<String, Object>> members = new ConcurrentHashMap<>();

        Team(String teamId, String teamName, String inviteCode) {
            this.teamId = teamId;
            this.teamName = teamName;
            this.inviteCode = inviteCode;
        }
    }

    private final Map<String, Team> teams = new ConcurrentHashMap<>();
    private String baseUrl = "http://127.0.0.1";
    private AccountRoutes accounts;

    public static TeamRoutes install(StubServer server, AccountRoutes accounts) {
        TeamRoutes t = new TeamRoutes();
        t.accounts = accounts;
        t.baseUrl = "http://" + server.address();
        server.route("/biz/team/teamList", t::teamList)
                .route("/biz/team/home/v2", t::home)
                .route("/biz/team/info", t::info)
                .route("/biz/team/createTeam", t::create)
                .route("/biz/team/update", t::update)
                .route("/biz/team/memberList", t::memberList)
                .route("/biz/team/kickTeam", t::kick);
        return t;
    }

    /** Adds a member to a team, as an invite accepted; returns false for an unknown team. */
    public boolean addMember(String teamId, String userUid, String nickname) {
        Team team = teams.get(teamId);
        if (team == null) {
            return false;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userUid", userUid);
        m.put("nickname", nickname);
        m.put("avatar", "");
        m.put("joinTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        m.put("latestOfflineTime", System.currentTimeMillis());
        m.put("roleId", 0);
        team.members.put(userUid, m);
        return true;
    }

    public Team team(String teamId) {
        return teams.get(teamId);
    }

    /** The caller's teams: those it made or is a member of. */
    private List<Team> teamsOf(StubServer.Call call) {
        AccountRoutes.Account account = accounts.byToken(call.headers.get("token"));
        List<Team> mine = new ArrayList<>();
        for (Team team : teams.values()) {
            if (account != null && (account.userUid.equals(team.ownerUid) || team.members.containsKey(account.userUid))) {
                mine.add(team);
            }
        }
        return mine;
    }

    private Map<String, Object> model(Team team) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("teamId", team.teamId);
        m.put("teamName", team.teamName);
        m.put("inviteCode", team.inviteCode);
        m.put("registerHtml", baseUrl + "/register");
        m.put("totalInviteNum", team.members.size());
        m.put("todayInviteNum", 0);
        m.put("yesterdayInviteNum", 0);
        m.put("mouthInviteCount", team.members.size());
        m.put("groupNum", 0);
        m.put("isSystemCreate", 0);
        m.put("isDefaultTeam", team.isDefaultTeam);
        return m;
    }

    private static int intParam(StubServer.Call call, String name, int fallback) {
        try {
            String v = call.param(name);
            return v == null ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> page(List<?> all, int pageNumber, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.max(0, (Math.max(1, pageNumber) - 1) * size);
        List<?> records = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("current", Math.max(1, pageNumber));
        p.put("pages", (all.size() + size - 1) / size);
        p.put("records", new ArrayList<>(records));
        p.put("size", size);
        p.put("total", all.size());
        return p;
    }

    String teamList(StubServer.Call call) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Team team : teamsOf(call)) {
            all.add(model(team));
        }
        // The default (pinned) team comes first, the rest by name.
        all.sort((a, b) -> {
            int d = Integer.compare((int) b.get("isDefaultTeam"), (int) a.get("isDefaultTeam"));
            return d != 0 ? d : String.valueOf(a.get("teamName")).compareTo(String.valueOf(b.get("teamName")));
        });
        return StubServer.ok(page(all, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 25)));
    }

    String home(StubServer.Call call) {
        Map<String, Object> sum = new LinkedHashMap<>();
        int total = 0;
        for (Team team : teamsOf(call)) {
            total += team.members.size();
        }
        sum.put("totalInviteNum", total);
        sum.put("todayInviteNum", 0);
        sum.put("yesterdayInviteNum", 0);
        sum.put("mouthInviteCount", total);
        return StubServer.ok(sum);
    }

    String info(StubServer.Call call) {
        Team team = teams.get(String.valueOf(call.param("teamId")));
        return team == null ? StubServer.fail(TEAM_NOT_FOUND, "team not found") : StubServer.ok(model(team));
    }

    String create(StubServer.Call call) {
        String name = call.param("teamName");
        if (name == null || name.trim().isEmpty()) {
            return StubServer.fail(MISSING_FIELD, "teamName is required");
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String code = id.substring(0, 6).toUpperCase(Locale.ROOT);
        Team team = new Team(id, name.trim(), code);
        team.isDefaultTeam = teamsOf(call).isEmpty() ? 1 : 0;
        AccountRoutes.Account owner = accounts.byToken(call.headers.get("token"));
        team.ownerUid = owner == null ? null : owner.userUid;
        teams.put(id, team);
        return StubServer.ok(true);
    }

    String update(StubServer.Call call) {
        Team team = teams.get(String.valueOf(call.param("teamId")));
        if (team == null) {
            return StubServer.fail(TEAM_NOT_FOUND, "team not found");
        }
        String name = call.param("teamName");
        if (name != null && !name.trim().isEmpty()) {
            team.teamName = name.trim();
        }
        if ("1".equals(call.param("isDefaultTeam"))) {
            for (Team other : teamsOf(call)) {
                other.isDefaultTeam = 0;
            }
            team.isDefaultTeam = 1;
        }
        return StubServer.ok(true);
    }

    String memberList(StubServer.Call call) {
        Team team = teams.get(String.valueOf(call.param("teamId")));
        if (team == null) {
            return StubServer.fail(TEAM_NOT_FOUND, "team not found");
        }
        List<Map<String, Object>> all = new ArrayList<>(team.members.values());
        all.sort((a, b) -> String.valueOf(a.get("joinTime")).compareTo(String.valueOf(b.get("joinTime"))));
        return StubServer.ok(page(all, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 25)));
    }

    String kick(StubServer.Call call) {
        Team team = teams.get(String.valueOf(call.param("teamId")));
        if (team == null) {
            return StubServer.fail(TEAM_NOT_FOUND, "team not found");
        }
        return StubServer.ok(team.members.remove(String.valueOf(call.param("memberId"))) != null);
    }
}
