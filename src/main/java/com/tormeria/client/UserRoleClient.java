/*
 * Declares a Feign client for the byh-permissions-server service, whose failed calls are answered
 * by the fallback factory instead.
 */
package com.tormeria.client;

import com.tormeria.client.fallback.UserRoleClientFallBack;
import com.tormeria.framework.response.BaseResponse;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * Using fallbackFactory rather than fallback lets the substitute client receive the cause of each
 * failure.
 */
@FeignClient(value = "byh-permissions-server",fallbackFactory = UserRoleClientFallBack.class)
public interface UserRoleClient {

    /**
     * 描述：查询所有超级管理员userId
     */
    @GetMapping("/findalladminuserid")
    BaseResponse<List<String>> findAllAdminUserId();

}
