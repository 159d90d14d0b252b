/*
 * For each failed call to the permissions client, builds a substitute client that logs the failure
 * cause and returns a Feign-failure error response instead of throwing.
 */
package com.tormeria.client.fallback;

import com.tormeria.client.UserRoleClient;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UserRoleClientFallBack implements FallbackFactory<UserRoleClient> {

    private static final Logger log = LoggerFactory.getLogger(UserRoleClientFallBack.class);

    @Override
    public UserRoleClient create(Throwable throwable) {
        // A null cause becomes an empty message, so the log never shows "null".
        final String causeMsg = throwable == null ? "" : throwable.getLocalizedMessage();

        return new UserRoleClient() {
            @Override
            public BaseResponse<List<String>> findAllAdminUserId() {
                log.info("失败原因: " + causeMsg);
                // Callers must check for this error, since no admin IDs come back.
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

        };
    }
}
