package com.lorbedor.im.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.hjq.http.request.HttpRequest;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TeamCreateApi;
import com.lorbedor.base.http.api.TeamInfoApi;
import com.lorbedor.base.http.api.TeamKickMemberApi;
import com.lorbedor.base.http.api.TeamListApi;
import com.lorbedor.base.http.api.TeamMemberListApi;
import com.lorbedor.base.http.model.TeamInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import stubserver.StubServer;
import stubserver.TeamRoutes;
import unnamed.JsonUtil;

/**
 * The team screens' requests (create, list, details, member list, kick) as the app builds them,
 * against the stand-in server over the HTTP framework.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamRequestsTest {

    private StubServer server;
    private TeamRoutes teams;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        teams = TeamRoutes.install(server);
        IRequestServer host = () -> "http://" + server.address();
        EasyConfig.with(new OkHttpClient()).setServer(host).setHandler(new IRequestHandler() {
            @NonNull
            @Override
            public Object requestSucceed(@NonNull HttpRequest<?> request, @NonNull Response response, @NonNull Type type) throws Exception {
                return JsonUtil.getGson().fromJson(response.body().string(), type);
            }

            @NonNull
            @Override
            public Exception requestFail(@NonNull HttpRequest<?> request, @NonNull Exception e) {
                return e;
            }
        }).apply();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> T post(IRequestApi api, ResponseClass<T> type) {
        return EasyHttp.post(ApplicationLifecycle.getInstance()).api(api).execute(type);
    }

    @Test
    public void aCreatedTeamIsListedWithItsMembersAndAKickedMemberLeavesTheList() {
        HttpData<Boolean> created = post(new TeamCreateApi().setTeamName("  Sales  "), new ResponseClass<HttpData<Boolean>>() {});
        assertTrue(created.isSucceed());
        assertTrue(created.getData());

        HttpData<TeamListApi.TeamListResult> list = post(new TeamListApi().setPageNumber(1).setPageSize(25),
                new ResponseClass<HttpData<TeamListApi.TeamListResult>>() {});
        assertEquals(1, list.getData().getTotal());
        TeamInfoModel team = list.getData().getRecords().get(0);
        assertEquals("Sales", team.getTeamName());
        assertFalse(team.getInviteCode().isEmpty());

        teams.addMember(team.getTeamId(), "u-1", "Ann");
        teams.addMember(team.getTeamId(), "u-2", "Ben");
        HttpData<TeamInfoModel> info = post(new TeamInfoApi().setTeamId(team.getTeamId()), new ResponseClass<HttpData<TeamInfoModel>>() {});
        assertEquals(2, info.getData().getTotalInviteNum());

        HttpData<Boolean> kicked = post(new TeamKickMemberApi().setTeamId(team.getTeamId()).setMemberId("u-1"),
                new ResponseClass<HttpData<Boolean>>() {});
        assertTrue(kicked.getData());
        HttpData<TeamMemberListApi.TeamMemberListResult> members = post(new TeamMemberListApi().setTeamId(team.getTeamId())
                .setPageNumber(1).setPageSize(25), new ResponseClass<HttpData<TeamMemberListApi.TeamMemberListResult>>() {});
        assertEquals(1, members.getData().getTotal());
        assertEquals("u-2", members.getData().getRecords().get(0).getUserUid());
        assertEquals("Ben", members.getData().getRecords().get(0).getNickname());

        // Kicking someone who is not in the team reports false, not success.
        assertFalse(post(new TeamKickMemberApi().setTeamId(team.getTeamId()).setMemberId("u-9"),
                new ResponseClass<HttpData<Boolean>>() {}).getData());
    }
}
