/*
 * Supplies a replacement AuthClient for failed remote calls: create receives the failure cause and
 * keeps its message. It returns an anonymous implementation whose two methods log that message and
 * answer with the FEIGN_FAIL error response.
 */
package com.tormeria.client.fallback;

import com.tormeria.client.AuthClient;
import com.tormeria.common.vo.auth.AuthInfoVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;

import feign.hystrix.FallbackFactory;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 服务降级处理
 *
 */
@Component
public class AuthClientFallBack implements FallbackFactory<AuthClient> {

    private static final Logger log = LoggerFactory.getLogger(AuthClientFallBack.class);

    /**
     * A null cause becomes an empty message; a cause whose localized message is null still logs as
     * the text null through string concatenation.
     */
    @Override
    public AuthClient create(Throwable throwable) {
        //非业务异常的原因
        String causeMsg =  throwable == null ? "" : throwable.getLocalizedMessage();
        // Both methods ignore their arguments and log the same captured message.
        return new AuthClient() {
            @Override
            public BaseResponse<Map<String, Object>> findAll() {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<List<AuthInfoVO>> findByRoleId(Long roleId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }
        };
    }
}
