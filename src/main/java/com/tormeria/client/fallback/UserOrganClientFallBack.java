/*
 * Builds the fallback for UserOrganClient. For a failed save, delete or select call, create
 * captures the message of the cause and returns a client that logs it and returns the FEIGN_FAIL
 * error response without touching its arguments.
 */
package com.tormeria.client.fallback;

import com.tormeria.client.UserOrganClient;
import com.tormeria.common.UserOrganInfoVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 服务降级处理
 *
 */
@Component
public class UserOrganClientFallBack implements FallbackFactory<UserOrganClient> {

    private static final Logger log = LoggerFactory.getLogger(UserOrganClientFallBack.class);

    /**
     * A null cause is logged as an empty message rather than causing a NullPointerException here.
     */
    @Override
    public UserOrganClient create(Throwable throwable) {
        //非业务异常的原因
        String causeMsg = throwable == null ? "" : throwable.getLocalizedMessage();
        return new UserOrganClient() {
            @Override
            public BaseResponse<Object> save(List<UserOrganInfoVO> userOrganEntityList) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<Object> delete(List<String> organIds, String userId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<List<UserOrganInfoVO>> select(String userId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }
        };
    }
}
