/*
 * Declares the data-scope operations of the permissions service as a Feign client: a caller
 * injects this interface, and Spring Cloud OpenFeign turns each method into an HTTP GET or POST
 * against the mapped path. Query parameters take the names given in @RequestParam, and the one
 * @RequestBody argument is sent as JSON. When a call fails, the fallback factory named on the
 * annotation supplies an implementation that answers with an error response instead of throwing.
 */
package com.tormeria.client;

import com.tormeria.client.fallback.DataScopeClientFallBack;
import com.tormeria.common.dto.DataScopeListDto;
import com.tormeria.common.vo.DataScopeRoleVo;
import com.tormeria.framework.response.BaseResponse;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service id is looked up through service discovery rather than a fixed host. The two update
 * methods take a list with no annotation, which Feign's Spring contract sends as the request body,
 * so such a method may have only one unannotated parameter.
 */
@FeignClient(value = "byh-permissions-server",fallbackFactory = DataScopeClientFallBack.class)
public interface DataScopeClient {
    /**
     * 获取所有的数据范围列表
     */
    @GetMapping("/api/v1/dataScope/getDataScopeList")
    BaseResponse<List<DataScopeListDto>> getDataScopeList(@RequestParam(value = "userId",defaultValue = "0") Long userId);

    /**
     * 添加数据范围对象的角色权限
     * @param dataScopeRoleVo 数据范围对象的角色权限请求
     */
    @PostMapping("/api/v1/dataScope/addDataScope")
    public BaseResponse<String> addDataScope(@RequestBody @Valid DataScopeRoleVo dataScopeRoleVo);

    /**
     * 添加或修改数据范围中的机构范围
     */
    @PostMapping("/api/v1/dataScope/addUserScopeOrgan")
    public BaseResponse<String> addUserScopeOrgan(@RequestParam(value = "userId",defaultValue = "") String userId);

    /**
     * 操作用户数据范围列表
     * @param organIdList 机构Id列表信息
     */
    @PostMapping("/api/v1/dataScope/updateUserScopeOrgan")
    public BaseResponse<String>  updateUserScopeOrgan(List<String> organIdList);

    /**
     * 操作用户数据范围列表
     * @param healthIdList 机构Id列表信息
     */
    @PostMapping("/api/v1/dataScope/updateUserScopeOrganDel")
    public BaseResponse<String> updateUserScopeOrganDel(List<String> healthIdList);

    /**
     * 根据用户id获取用户数据权限的机构列表
     */
    @GetMapping("/api/v1/dataScope/getOrganByUserIdAndScopeId")
    public BaseResponse<String> getOrganByUserIdAndScopeId(@RequestParam(value = "userId",defaultValue = "") String userId, @RequestParam(value = "scopeId",defaultValue = "0")Integer scopeId);

    /**
     * 根据用户id数据权限的范围
     */
    @GetMapping("/api/v1/dataScope/getCloudUserScope")
    public BaseResponse<Map<String, String>> getCloudUserScope(@RequestParam(value = "userId",defaultValue = "") String userId);



    /**
     * 根据机构id 权限id 获取用户列表
     */
    @GetMapping("/api/v1/dataScope/getUserIdByHosIdAndScopeId")
    BaseResponse<List<String>> getUserIdByHosIdAndScopeId(@RequestParam(value = "hosId",defaultValue = "") String hosId, @RequestParam(value = "scopeId",defaultValue = "") String scopeId);

    /**
     * 根据Key获取权限信息
     */
    @GetMapping("/api/v1/dataScope/getPermissionsByKey")
    BaseResponse<String> getPermissionsByKey(@RequestParam(value = "key",defaultValue = "") String key);
}
