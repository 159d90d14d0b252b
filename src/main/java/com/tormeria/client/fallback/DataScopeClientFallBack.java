/*
 * Gives DataScopeClient a fallback for failed remote calls. create turns the failure cause into a
 * message and returns an anonymous client whose nine methods all log that message at info level
 * and return the FEIGN_FAIL error response. Callers therefore receive a response object rather
 * than an exception, and must check it for the error before using its data.
 */
package com.tormeria.client.fallback;

import com.tormeria.client.DataScopeClient;
import com.tormeria.common.dto.DataScopeListDto;
import com.tormeria.common.vo.DataScopeRoleVo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;

import feign.hystrix.FallbackFactory;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so that the Feign client annotation can obtain this factory as
 * a bean.
 */
@Component
public class DataScopeClientFallBack implements FallbackFactory<DataScopeClient> {

    private static final Logger log = LoggerFactory.getLogger(DataScopeClientFallBack.class);

    /**
     * The message is computed once and captured by the anonymous class, so every method of the
     * returned client reports the same cause; a null throwable yields an empty message.
     */
    @Override
    public DataScopeClient create(Throwable throwable) {
        //非业务异常的原因
        String causeMsg = throwable == null ? "" : throwable.getLocalizedMessage();
        // The interface declares no default methods, so every method is overridden here; adding a
        // method to DataScopeClient means adding a matching failure branch below.
        return new DataScopeClient() {
            @Override
            public BaseResponse<List<DataScopeListDto>> getDataScopeList(Long userId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            // Write operations such as addDataScope get the same error as reads, so the response
            // does not say whether the remote change was applied before the failure.
            @Override
            public BaseResponse<String> addDataScope(@Valid DataScopeRoleVo dataScopeRoleVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<String> addUserScopeOrgan(String userId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<String> updateUserScopeOrgan(List<String> organIdList) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<String> updateUserScopeOrganDel(List<String> healthIdList) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<String> getOrganByUserIdAndScopeId(String userId, Integer scopeId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<Map<String, String>> getCloudUserScope(String userId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);

            }

            @Override
            public BaseResponse<List<String>> getUserIdByHosIdAndScopeId(String hosId, String scopeId) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);

            }

            // The key is not consulted; any key yields the same error response.
            @Override
            public BaseResponse<String> getPermissionsByKey(String key) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }
        };
    }
}
