package com.tormeria.stub;

import com.tormeria.common.UserOrganInfoVO;
import com.tormeria.common.dto.DataScopeListDto;
import com.tormeria.common.vo.DataScopeRoleVo;
import com.tormeria.common.vo.auth.AuthInfoVO;
import com.tormeria.common.vo.role.DeleteRoleParamVO;
import com.tormeria.common.vo.role.FetchListParamVO;
import com.tormeria.common.vo.role.RoleInfoVO;
import com.tormeria.common.vo.role.SaveRoleAuthParamVO;
import com.tormeria.common.vo.role.SaveRoleParamVO;
import com.tormeria.common.vo.role.UpdateRoleParamVO;
import com.tormeria.framework.page.PageRequest;
import com.tormeria.framework.page.PageResult;
import com.tormeria.framework.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * Stand-in for byh-permissions-server, which cannot be had: serves the paths that the clients of
 * com.tormeria.client call, from state in memory seeded by stub: in application.yml. A body that
 * fails its constraints answers 400, an unknown role, scope or key 404.
 */
@RestController
public class PermissionsController {

    /** 超级管理员角色 */
    private static final long ADMIN_ROLE_ID = 1L;

    private final List<AuthInfoVO> auths;

    private final List<DataScopeListDto> scopes;

    private final Map<String, Long[]> userRoles;

    private final TreeMap<Long, RoleInfoVO> roles = new TreeMap<>();

    private final Map<Long, List<AuthInfoVO>> roleAuths = new HashMap<>();

    private final Map<Long, Set<Integer>> roleScopes = new HashMap<>();

    private final List<UserOrganInfoVO> userOrgans = new ArrayList<>();

    private final Map<String, Set<String>> organRanges = new TreeMap<>();

    public PermissionsController(Environment environment) {
        Binder binder = Binder.get(environment);
        auths = binder.bind("stub.auths", Bindable.listOf(AuthInfoVO.class)).get();
        scopes = binder.bind("stub.scopes", Bindable.listOf(DataScopeListDto.class)).get();
        userRoles = binder.bind("stub.user-roles", Bindable.mapOf(String.class, Long[].class)).get();
        binder.bind("stub.roles", Bindable.listOf(RoleInfoVO.class)).get().forEach(role -> roles.put(role.getId(), role));
    }

    @PostMapping("/api/auth/findall")
    public BaseResponse<Map<String, Object>> findAllAuth() {
        Map<String, Object> all = new LinkedHashMap<>();
        auths.forEach(auth -> all.put(String.valueOf(auth.getId()), auth));
        return BaseResponse.success(all);
    }

    @PostMapping("/api/auth/findbyroleid")
    public BaseResponse<List<AuthInfoVO>> findAuthByRoleId(@RequestParam Long roleId) {
        return BaseResponse.success(roleAuths.getOrDefault(role(roleId).getId(), Collections.emptyList()));
    }

    @PostMapping("/api/role/save")
    public BaseResponse<Object> saveRole(@RequestBody @Valid SaveRoleParamVO param) {
        RoleInfoVO role = new RoleInfoVO();
        role.setId(roles.isEmpty() ? 1L : roles.lastKey() + 1);
        role.setRoleName(param.getRoleName());
        roles.put(role.getId(), role);
        return BaseResponse.success(role.getId());
    }

    @PostMapping("/api/role/update")
    public BaseResponse<Object> updateRole(@RequestBody @Valid UpdateRoleParamVO param) {
        role(param.getId()).setRoleName(param.getRoleName());
        return BaseResponse.success(null);
    }

    @PostMapping("/api/role/delete")
    public BaseResponse<Object> deleteRole(@RequestBody @Valid DeleteRoleParamVO param) {
        roles.remove(role(param.getId()).getId());
        roleAuths.remove(param.getId());
        roleScopes.remove(param.getId());
        return BaseResponse.success(null);
    }

    @PostMapping("/api/role/paginglist")
    public BaseResponse<PageResult<RoleInfoVO>> fetchRoleList(@RequestBody PageRequest<FetchListParamVO> param) {
        String name = param.getParam() == null || param.getParam().getRoleName() == null ? "" : param.getParam().getRoleName();
        List<RoleInfoVO> matches = roles.values().stream().filter(role -> role.getRoleName().contains(name)).collect(Collectors.toList());
        PageResult<RoleInfoVO> page = new PageResult<>();
        page.setTotal(matches.size());
        page.setList(matches.stream().skip((long) (param.getPageNum() - 1) * param.getPageSize())
                .limit(param.getPageSize()).collect(Collectors.toList()));
        return BaseResponse.success(page);
    }

    @PostMapping("/api/role/findall")
    public BaseResponse<List<RoleInfoVO>> findAllRole() {
        return BaseResponse.success(new ArrayList<>(roles.values()));
    }

    @PostMapping("/api/role/findbyuserid")
    public BaseResponse<List<RoleInfoVO>> findRoleByUserId(@RequestParam String userId) {
        return BaseResponse.success(rolesOf(userId));
    }

    @PostMapping("/api/role/saveroleauth")
    public BaseResponse<Object> saveRoleAuth(@RequestBody @Valid SaveRoleAuthParamVO param) {
        List<AuthInfoVO> granted = new ArrayList<>();
        for (Long authId : param.getAuthIds()) {
            granted.add(auths.stream().filter(auth -> auth.getId().equals(authId)).findFirst().orElseThrow(this::notFound));
        }
        roleAuths.put(role(param.getRoleId()).getId(), granted);
        return BaseResponse.success(null);
    }

    @GetMapping("/findalladminuserid")
    public BaseResponse<List<String>> findAllAdminUserId() {
        return BaseResponse.success(userRoles.keySet().stream()
                .filter(userId -> rolesOf(userId).stream().anyMatch(role -> role.getId() == ADMIN_ROLE_ID))
                .collect(Collectors.toList()));
    }

    @GetMapping("/api/v1/dataScope/getDataScopeList")
    public BaseResponse<List<DataScopeListDto>> getDataScopeList(@RequestParam(defaultValue = "0") Long userId) {
        Set<Integer> held = scopeIdsOf(String.valueOf(userId));
        return BaseResponse.success(userId == 0 ? scopes
                : scopes.stream().filter(scope -> held.contains(scope.getScopeId())).collect(Collectors.toList()));
    }

    @PostMapping("/api/v1/dataScope/addDataScope")
    public BaseResponse<String> addDataScope(@RequestBody @Valid DataScopeRoleVo dataScopeRoleVo) {
        Integer scopeId = scope(String.valueOf(dataScopeRoleVo.getScopeId())).getScopeId();
        roleScopes.computeIfAbsent(role(dataScopeRoleVo.getRoleId()).getId(), id -> new TreeSet<>()).add(scopeId);
        return BaseResponse.success(null);
    }

    @PostMapping("/api/v1/dataScope/addUserScopeOrgan")
    public BaseResponse<String> addUserScopeOrgan(@RequestParam(defaultValue = "") String userId) {
        Set<String> range = new LinkedHashSet<>();
        organsOf(userId).forEach(organ -> range.add(organ.getOrganId()));
        organRanges.put(userId, range);
        return BaseResponse.success(range(userId));
    }

    @PostMapping("/api/v1/dataScope/updateUserScopeOrgan")
    public BaseResponse<String> updateUserScopeOrgan(@RequestBody List<String> organIdList) {
        organRanges.values().forEach(range -> range.addAll(organIdList));
        return BaseResponse.success(null);
    }

    @PostMapping("/api/v1/dataScope/updateUserScopeOrganDel")
    public BaseResponse<String> updateUserScopeOrganDel(@RequestBody List<String> healthIdList) {
        organRanges.values().forEach(range -> range.removeAll(healthIdList));
        return BaseResponse.success(null);
    }

    @GetMapping("/api/v1/dataScope/getOrganByUserIdAndScopeId")
    public BaseResponse<String> getOrganByUserIdAndScopeId(@RequestParam(defaultValue = "") String userId,
                                                          @RequestParam(defaultValue = "0") Integer scopeId) {
        return BaseResponse.success(scopeIdsOf(userId).contains(scope(String.valueOf(scopeId)).getScopeId()) ? range(userId) : "");
    }

    @GetMapping("/api/v1/dataScope/getCloudUserScope")
    public BaseResponse<Map<String, String>> getCloudUserScope(@RequestParam(defaultValue = "") String userId) {
        Map<String, String> scopeOrgans = new LinkedHashMap<>();
        scopeIdsOf(userId).forEach(scopeId -> scopeOrgans.put(String.valueOf(scopeId), range(userId)));
        return BaseResponse.success(scopeOrgans);
    }

    @GetMapping("/api/v1/dataScope/getUserIdByHosIdAndScopeId")
    public BaseResponse<List<String>> getUserIdByHosIdAndScopeId(@RequestParam(defaultValue = "") String hosId,
                                                                 @RequestParam(defaultValue = "") String scopeId) {
        Integer id = scope(scopeId).getScopeId();
        return BaseResponse.success(organRanges.keySet().stream()
                .filter(userId -> scopeIdsOf(userId).contains(id) && organRanges.get(userId).contains(hosId))
                .collect(Collectors.toList()));
    }

    @GetMapping("/api/v1/dataScope/getPermissionsByKey")
    public BaseResponse<String> getPermissionsByKey(@RequestParam(defaultValue = "") String key) {
        return BaseResponse.success(auths.stream().filter(auth -> auth.getAuthKey().equals(key))
                .findFirst().orElseThrow(this::notFound).getAuthName());
    }

    @PostMapping("/api/user/organ/save")
    public BaseResponse<Object> saveUserOrgan(@RequestBody List<UserOrganInfoVO> userOrganEntityList) {
        userOrgans.addAll(userOrganEntityList);
        return BaseResponse.success(null);
    }

    @PostMapping("/api/user/organ/delete")
    public BaseResponse<Object> deleteUserOrgan(@RequestParam List<String> organIds, @RequestParam String userId) {
        userOrgans.removeIf(organ -> userId.equals(organ.getUserId()) && organIds.contains(organ.getOrganId()));
        return BaseResponse.success(null);
    }

    @PostMapping("/api/user/organ/selectall")
    public BaseResponse<List<UserOrganInfoVO>> selectUserOrgan(@RequestParam String userId) {
        return BaseResponse.success(organsOf(userId));
    }

    private RoleInfoVO role(Long id) {
        return Optional.ofNullable(roles.get(id)).orElseThrow(this::notFound);
    }

    private DataScopeListDto scope(String scopeId) {
        return scopes.stream().filter(scope -> String.valueOf(scope.getScopeId()).equals(scopeId))
                .findFirst().orElseThrow(this::notFound);
    }

    /** 用户拥有且已存在的角色 */
    private List<RoleInfoVO> rolesOf(String userId) {
        return Arrays.stream(userRoles.getOrDefault(userId, new Long[0]))
                .filter(roles::containsKey).map(roles::get).collect(Collectors.toList());
    }

    /** 用户的角色所绑定的数据范围 */
    private Set<Integer> scopeIdsOf(String userId) {
        Set<Integer> scopeIds = new TreeSet<>();
        rolesOf(userId).forEach(role -> scopeIds.addAll(roleScopes.getOrDefault(role.getId(), Collections.emptySet())));
        return scopeIds;
    }

    /** 用户的机构范围, 以逗号连接 */
    private String range(String userId) {
        return String.join(",", organRanges.getOrDefault(userId, Collections.emptySet()));
    }

    private List<UserOrganInfoVO> organsOf(String userId) {
        return userOrgans.stream().filter(organ -> userId.equals(organ.getUserId())).collect(Collectors.toList());
    }

    private ResponseStatusException notFound() {
        return new ResponseStatusException(HttpStatus.NOT_FOUND);
    }
}
