package com.tormeria.client;

import com.tormeria.client.fallback.UserOrganClientFallBack;
import com.tormeria.common.UserOrganInfoVO;
import com.tormeria.framework.response.BaseResponse;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 远程调用
 *
 */
@FeignClient(value = "byh-permissions-server",
        fallbackFactory = UserOrganClientFallBack.class)
public interface UserOrganClient {

    /**
     * 保存用户机构信息
     *
     * @param userOrganEntityList 用户机构列表
     * @return 响应信息
     */
    @PostMapping(value = "/api/user/organ/save")
    BaseResponse<Object> save(List<UserOrganInfoVO> userOrganEntityList);


    /**
     * 删除用户机构信息
     *
     * @param organIds 机构id
     * @param userId   用户id
     * @return 响应信息
     */
    @PostMapping(value = "/api/user/organ/delete")
    BaseResponse<Object> delete(@RequestParam(value = "organIds", required = true) List<String> organIds,
                                @RequestParam(value = "userId", required = true) String userId);


    /**
     * 查询用户的机构信息列表
     *
     * @param userId 用户id
     * @return 用户机构信息列表
     */
    @PostMapping(value = "/api/user/organ/selectall")
    BaseResponse<List<UserOrganInfoVO>> select(@RequestParam("userId") String userId);
}
