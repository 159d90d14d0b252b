package com.tormeria.client;

import com.tormeria.client.fallback.AuthClientFallBack;
import com.tormeria.common.vo.auth.AuthInfoVO;
import com.tormeria.framework.response.BaseResponse;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 远程调用 byh-permissions-server微服务  权限服务
 *
 */
@FeignClient(value = "byh-permissions-server",
        fallbackFactory = AuthClientFallBack.class)
public interface AuthClient {

    /**
     * 查询所有权限信息
     *
     * @return 权限信息
     */
    @PostMapping(value = "/api/auth/findall")
    BaseResponse<Map<String, Object>> findAll();

    /**
     * 根据角色id获取权限信息
     *
     * @param roleId 角色ID
     * @return 权限信息
     */
    @PostMapping(value = "/api/auth/findbyroleid")
    BaseResponse<List<AuthInfoVO>> findByRoleId(@RequestParam(value = "roleId", required = true) Long roleId);
}
