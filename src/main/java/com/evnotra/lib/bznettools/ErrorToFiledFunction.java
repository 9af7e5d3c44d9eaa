/*
 * Converts any stream error into a failed envelope whose code and message come from the owning
 * transformer, and logs the request next to the error.
 */
package com.evnotra.lib.bznettools;

import io.reactivex.functions.Function;

class ErrorToFiledFunction implements Function {
    final ApiTransformer owner;

    ErrorToFiledFunction(ApiTransformer owner) {
        this.owner = owner;
    }

    public BaseFiled apply(Throwable e) throws Exception {

        int errorCode = ApiTransformer.resolveErrorCode(owner.context, e);
        String specification = owner.messageForCode(errorCode);
        if (errorCode == -1) {
            // For unknown errors the exception's class name replaces the mapped message, e.g. an
            // IOException that is not a timeout or host error yields "未知错误: IOException".
            specification = "未知错误: " + e.getClass().getSimpleName();
        }
        NetUtils.logError(owner.buildErrorLog(e.toString()));

        return new BaseFiled(errorCode, specification);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return apply((Throwable) o);
    }
}
