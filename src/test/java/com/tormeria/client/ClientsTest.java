/*
 * Runs each Feign client against a MockWebServer whose port becomes the Ribbon server list before
 * the Spring context is built. Each test stores a canned answer and calls a client method. It then
 * compares the request the dispatcher recorded, as method, path and body, before checking the
 * decoded data. Because answer and request are shared statics, the tests must not run in parallel.
 * Only fallbacks has an @Order, which puts it after the rest because it stops the server.
 */
package com.tormeria.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tormeria.common.UserOrganInfoVO;
import com.tormeria.common.dto.DataScopeListDto;
import com.tormeria.common.vo.DataScopeRoleVo;
import com.tormeria.common.vo.auth.AuthInfoVO;
import com.tormeria.common.vo.role.DeleteRoleParamVO;
import com.tormeria.common.vo.role.RoleInfoVO;
import com.tormeria.common.vo.role.SaveRoleAuthParamVO;
import com.tormeria.common.vo.role.SaveRoleParamVO;
import com.tormeria.common.vo.role.UpdateRoleParamVO;
import com.tormeria.framework.page.PageRequest;
import com.tormeria.framework.page.PageResult;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each client's requests and decoded answers, and the fallbacks, in a context wired as a caller wires it.
 */
@SpringBootTest(properties = {
        "feign.hystrix.enabled=true",
        "spring.main.allow-bean-definition-overriding=true",
        "byh-permissions-server.ribbon.ReadTimeout=10000",
        "byh-permissions-server.ribbon.ConnectTimeout=10000",
        "hystrix.command.default.execution.isolation.thread.timeoutInMilliseconds=10000"})
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@ExtendWith(OutputCaptureExtension.class)
class ClientsTest {

    // Static so the static property method can start it before the context or any test instance
    // exists.
    private static final MockWebServer server = new MockWebServer();

    private static final ObjectMapper mapper = new ObjectMapper();

    // Reply for the next request; a test must set it before calling a client, since the dispatcher
    // returns whatever it holds at that moment.
    private static MockResponse answer;

    // Last request the server received; it is overwritten on each dispatch and read by call() just
    // after the client returns.
    private static RecordedRequest request;

    @Autowired
    private AuthClient authClient;

    @Autowired
    private RoleClient roleClient;

    @Autowired
    private DataScopeClient dataScopeClient;

    @Autowired
    private UserOrganClient userOrganClient;

    @Autowired
    private UserRoleClient userRoleClient;

    // Nested static configuration that the test context picks up; it enables the clients and scans
    // only the fallback package, as Example does.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableFeignClients(basePackages = "com.tormeria.client")
    @ComponentScan("com.tormeria.client.fallback")
    static class Caller {
    }

    // Runs before the context is created; starting the server here makes its port known in time
    // for the property.
    @DynamicPropertySource
    static void permissionsServer(DynamicPropertyRegistry registry) throws IOException {
        // One dispatcher serves every path by recording the request and replying with the current
        // answer, so the reply never depends on the URL.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                request = recorded;
                return answer;
            }
        });
        server.start();
        // Sends the named service's calls to the mock server, e.g. localhost:54321.
        registry.add("byh-permissions-server.ribbon.listOfServers", () -> "localhost:" + server.getPort());
    }

    /**
     * Answers the call with data, checks the request line and body that reached the server, and
     * returns the decoded data.
     */
    private static <T> T call(String data, Supplier<BaseResponse<T>> call, String expected) {
        // Wraps data into a success envelope, so data 2 is sent as
        // {"code":200,"msg":"success","data":2}.
        answer = new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":200,\"msg\":\"success\",\"data\":" + data + "}");
        BaseResponse<T> response = call.get();
        // The query string is part of the path; an empty body leaves a trailing space, as in "POST
        // /api/auth/findall ".
        assertEquals(expected, request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
        // A fallback reply carries 503, so this fails when the fallback answered instead of the
        // server.
        assertEquals(200, response.getCode());
        return response.getData();
    }

    // Builds a client argument from JSON. The cast lets the raw result fit a generic parameter,
    // and IOException is rethrown unchecked so the helper works inside Supplier lambdas. A raw
    // PageRequest gets param as a map, which is enough because it is only written out again.
    @SuppressWarnings("unchecked")
    private static <P> P read(String json, Class<?> type) {
        try {
            return (P) mapper.readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void authClient() {
        Map<String, Object> all = call("{\"1\":{\"id\":1}}", authClient::findAll, "POST /api/auth/findall ");
        assertTrue(all.containsKey("1"));
        // roleId travels as a query parameter with an empty body, so 2 gives ?roleId=2.
        List<AuthInfoVO> auths = call("[{\"id\":1,\"authKey\":\"role:view\",\"authName\":\"查看角色\"}]",
                () -> authClient.findByRoleId(2L), "POST /api/auth/findbyroleid?roleId=2 ");
        assertEquals("查看角色", auths.get(0).getAuthName());
    }

    @Test
    void roleClient() {
        // Each input JSON is also the expected body, so it must list properties in the order the
        // encoder writes them, with no spaces.
        String save = "{\"roleName\":\"审计员\"}";
        assertEquals(2, call("2", () -> roleClient.saveRole(read(save, SaveRoleParamVO.class)),
                "POST /api/role/save " + save));
        String update = "{\"id\":2,\"roleName\":\"审计\"}";
        call("null", () -> roleClient.updateRole(read(update, UpdateRoleParamVO.class)),
                "POST /api/role/update " + update);
        String delete = "{\"id\":2}";
        call("null", () -> roleClient.deleteRole(read(delete, DeleteRoleParamVO.class)),
                "POST /api/role/delete " + delete);
        String page = "{\"pageNum\":1,\"pageSize\":10,\"param\":{\"roleName\":\"审\"}}";
        PageResult<RoleInfoVO> roles = call("{\"total\":1,\"list\":[{\"id\":2,\"roleName\":\"审计\"}]}",
                () -> roleClient.fetchList(read(page, PageRequest.class)),
                "POST /api/role/paginglist " + page);
        assertEquals("审计", roles.getList().get(0).getRoleName());
        assertEquals(1, roles.getTotal());
        // The id decodes as a Long, hence 1L rather than 1.
        assertEquals(1L, call("[{\"id\":1}]", roleClient::findAll, "POST /api/role/findall ").get(0).getId());
        assertEquals(1L, call("[{\"id\":1}]", () -> roleClient.findByUserId("10001"),
                "POST /api/role/findbyuserid?userId=10001 ").get(0).getId());
        String auth = "{\"roleId\":2,\"authIds\":[1,3]}";
        call("null", () -> roleClient.saveRoleAuth(read(auth, SaveRoleAuthParamVO.class)),
                "POST /api/role/saveroleauth " + auth);
    }

    @Test
    void dataScopeClient() {
        // Shared prefix of the data scope paths; these calls mix GET with query parameters and
        // POST with JSON bodies.
        String path = "/api/v1/dataScope/";
        List<DataScopeListDto> scopes = call("[{\"scopeId\":2,\"scopeName\":\"本机构数据\"}]",
                () -> dataScopeClient.getDataScopeList(10002L), "GET " + path + "getDataScopeList?userId=10002 ");
        assertEquals("本机构数据", scopes.get(0).getScopeName());
        String bind = "{\"roleId\":2,\"scopeId\":1}";
        call("null", () -> dataScopeClient.addDataScope(read(bind, DataScopeRoleVo.class)),
                "POST " + path + "addDataScope " + bind);
        call("null", () -> dataScopeClient.addUserScopeOrgan("10002"), "POST " + path + "addUserScopeOrgan?userId=10002 ");
        // A list of strings goes out as a JSON array body with no query string.
        call("null", () -> dataScopeClient.updateUserScopeOrgan(Arrays.asList("h1", "h2")),
                "POST " + path + "updateUserScopeOrgan [\"h1\",\"h2\"]");
        call("null", () -> dataScopeClient.updateUserScopeOrganDel(Arrays.asList("h1")),
                "POST " + path + "updateUserScopeOrganDel [\"h1\"]");
        assertEquals("h1,h2", call("\"h1,h2\"", () -> dataScopeClient.getOrganByUserIdAndScopeId("10002", 1),
                "GET " + path + "getOrganByUserIdAndScopeId?userId=10002&scopeId=1 "));
        assertEquals("h1", call("{\"1\":\"h1\"}", () -> dataScopeClient.getCloudUserScope("10002"),
                "GET " + path + "getCloudUserScope?userId=10002 ").get("1"));
        assertEquals("10002", call("[\"10002\"]", () -> dataScopeClient.getUserIdByHosIdAndScopeId("h1", "1"),
                "GET " + path + "getUserIdByHosIdAndScopeId?hosId=h1&scopeId=1 ").get(0));
        assertEquals("查看角色", call("\"查看角色\"", () -> dataScopeClient.getPermissionsByKey("view"),
                "GET " + path + "getPermissionsByKey?key=view "));
    }

    @Test
    void userOrganClient() {
        String organs = "[{\"userId\":\"10002\",\"organId\":\"h1\"}]";
        // read yields an array, which is wrapped as a list to match save's argument.
        call("null", () -> userOrganClient.save(Arrays.asList(read(organs, UserOrganInfoVO[].class))),
                "POST /api/user/organ/save " + organs);
        // A list parameter expands to one organIds pair per element, ahead of userId.
        call("null", () -> userOrganClient.delete(Arrays.asList("h1", "h2"), "10002"),
                "POST /api/user/organ/delete?organIds=h1&organIds=h2&userId=10002 ");
        List<UserOrganInfoVO> selected = call(organs, () -> userOrganClient.select("10002"),
                "POST /api/user/organ/selectall?userId=10002 ");
        assertEquals("h1", selected.get(0).getOrganId());
    }

    @Test
    void userRoleClient() {
        assertEquals("10001", call("[\"10001\"]", userRoleClient::findAllAdminUserId, "GET /findalladminuserid ").get(0));
    }

    /** Runs last: it stops the server. */
    @Test
    @Order(Integer.MAX_VALUE)
    void fallbacks(CapturedOutput output) throws IOException {
        // One call per client, so each client's fallback is reached.
        List<Supplier<BaseResponse<?>>> calls = Arrays.asList(authClient::findAll, roleClient::findAll,
                () -> dataScopeClient.getDataScopeList(0L), () -> userOrganClient.select("10001"),
                userRoleClient::findAllAdminUserId);
        answer = new MockResponse().setResponseCode(500);
        // Round one meets the 500 reply; after the shutdown at its end, round two meets a closed
        // port.
        for (int round = 0; round < 2; round++) {
            for (Supplier<BaseResponse<?>> call : calls) {
                BaseResponse<?> response = call.get();
                // Each fallback reply must carry FEIGN_FAIL's code and message.
                assertEquals(IError.FEIGN_FAIL.getCode(), response.getCode());
                assertEquals(IError.FEIGN_FAIL.getMsg(), response.getMsg());
            }
            // Stopping the server here is what makes round two's connections fail.
            server.shutdown();
        }
        // The fallbacks must print the failure reason: the 500 status from round one and the
        // refused connection from round two.
        assertTrue(output.getOut().contains("失败原因: [500 Server Error]"));
        assertTrue(output.getOut().contains("失败原因: Connection refused"));
    }
}
