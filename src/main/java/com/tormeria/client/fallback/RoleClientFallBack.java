/*
 * Provides RoleClient's fallback. create records the message of the failure cause and returns an
 * anonymous client whose seven role operations each log that message and return the FEIGN_FAIL
 * error response. These cover save, update and delete, paging, listing, lookup by user, and saving
 * role permissions.
 */
package com.tormeria.client.fallback;

import com.tormeria.client.RoleClient;
import com.tormeria.common.vo.role.DeleteRoleParamVO;
import com.tormeria.common.vo.role.FetchListParamVO;
import com.tormeria.common.vo.role.RoleInfoVO;
import com.tormeria.common.vo.role.SaveRoleAuthParamVO;
import com.tormeria.common.vo.role.SaveRoleParamVO;
import com.tormeria.common.vo.role.UpdateRoleParamVO;
import com.tormeria.framework.page.PageRequest;
import com.tormeria.framework.page.PageResult;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;

import feign.hystrix.FallbackFactory;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 服务降级处理
 *
 */
@Component
public class RoleClientFallBack implements FallbackFactory<RoleClient> {

    /**
     * One static logger is shared by all clients this factory creates.
     */
    private static final Logger log = LoggerFactory.getLogger(RoleClientFallBack.class);

    /**
     * Called with the throwable that made the remote call fail. The message is read here once, so
     * the anonymous methods need only the captured string, not the throwable.
     */
    @Override
    public RoleClient create(Throwable throwable) {
        //非业务异常的原因
        String causeMsg =  throwable == null ? "" : throwable.getLocalizedMessage();
        return new RoleClient() {
            @Override
            public BaseResponse<Object> saveRole(@Valid SaveRoleParamVO param) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<Object> updateRole(@Valid UpdateRoleParamVO param) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<Object> deleteRole(@Valid DeleteRoleParamVO param) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<PageResult<RoleInfoVO>> fetchList(PageRequest<FetchListParamVO> param) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<List<RoleInfoVO>> findAll() {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<List<RoleInfoVO>> findByUserId(String userId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            // Saving role permissions fails the same way as saving the role itself, so a caller
            // that chains saveRole and saveRoleAuth has to check each response separately.
            @Override
            public BaseResponse<Object> saveRoleAuth(@Valid SaveRoleAuthParamVO param) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }
        };
    }
}
