/*
 * Unwraps a response envelope to its payload. It fails the stream with CustomerExection when the
 * code is nonzero or the payload is null, and it logs the request in every case.
 */
package com.evnotra.lib.bznettools;

import io.reactivex.functions.Function;

class ResultUnwrapFunction implements Function<BaseFiled, Object> {
    final ApiTransformer owner;

    ResultUnwrapFunction(ApiTransformer owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(BaseFiled baseFiled) throws Exception {
        // Envelopes built from transport errors always carry nonzero codes, so they fail here as
        // well.
        if (baseFiled.error_code != 0) {

            String message = owner.buildErrorLog(baseFiled.jsonX);
            NetUtils.logError(message);
            // 仍然发生了错误
            throw new CustomerExection(baseFiled);
        }
        if (baseFiled.data == null) {

            String message = owner.buildErrorLog(baseFiled.jsonX);
            NetUtils.logError(message);
            // -2000 marks a success response with no payload; the envelope is changed in place
            // before it is thrown.
            baseFiled.error_code = -2000;
            baseFiled.error_message = "服务器出错, data数据为空";
            throw new CustomerExection(baseFiled);
        }

        String message = owner.buildErrorLog(baseFiled.jsonX);
        NetUtils.logInfo(message);

        return baseFiled.data;
    }
}
