package com.tormeria.client;

import com.tormeria.client.fallback.RoleClientFallBack;
import com.tormeria.common.vo.role.DeleteRoleParamVO;
import com.tormeria.common.vo.role.FetchListParamVO;
import com.tormeria.common.vo.role.RoleInfoVO;
import com.tormeria.common.vo.role.SaveRoleAuthParamVO;
import com.tormeria.common.vo.role.SaveRoleParamVO;
import com.tormeria.common.vo.role.UpdateRoleParamVO;
import com.tormeria.framework.page.PageRequest;
import com.tormeria.framework.page.PageResult;
import com.tormeria.framework.response.BaseResponse;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 远程调用
 *
 */
@FeignClient(value = "byh-permissions-server",
        fallbackFactory = RoleClientFallBack.class)
public interface RoleClient {


    /**
     * 保存角色信息
     *
     * @param param 角色信息
     * @return 响应信息
     */
    @PostMapping(value = "/api/role/save")
    BaseResponse<Object> saveRole(@RequestBody @Valid SaveRoleParamVO param);

    /**
     * 修改角色信息
     *
     * @param param 角色信息
     * @return 响应信息
     */
    @PostMapping(value = "/api/role/update")
    BaseResponse<Object> updateRole(@RequestBody @Valid UpdateRoleParamVO param);

    /**
     * 删除角色信息
     *
     * @param param 角色信息
     * @return 响应信息
     */
    @PostMapping(value = "/api/role/delete")
    BaseResponse<Object> deleteRole(@RequestBody @Valid DeleteRoleParamVO param);

    /**
     * 分页查询角色信息列表
     *
     * @param param 请求参数
     * @return 分页查询角色信息列表
     */
    @PostMapping(value = "/api/role/paginglist")
    BaseResponse<PageResult<RoleInfoVO>> fetchList(@RequestBody PageRequest<FetchListParamVO> param);


    /**
     * 查询所有角色信息列表
     *
     * @return 所有角色信息列表
     */
    @PostMapping(value = "/api/role/findall")
    BaseResponse<List<RoleInfoVO>> findAll();


    /**
     * 根据用户id获取角色信息
     *
     * @param userId 用户ID
     * @return 角色信息
     */
    @PostMapping(value = "/api/role/findbyuserid")
    BaseResponse<List<RoleInfoVO>> findByUserId(@RequestParam(value = "userId", required = true) String userId);

    /**
     * 保存角色权限信息
     *
     * @param param 保存角色权限信息
     * @return 响应信息
     */
    @PostMapping(value = "/api/role/saveroleauth")
    BaseResponse<Object> saveRoleAuth(@RequestBody @Valid SaveRoleAuthParamVO param);
}
