/*
 * Event raised by the network layer. The constructor stores one of the TASKID codes in the
 * inherited taskId, and errorDesc is filled in separately when there is detail to report, as with
 * TASKID_NETWORK_INVALIDE.
 */
package com.common.android.library_common.http.bean;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

/**
 * 网络层发出的EventBus事件: token失效 / 网络(服务器)错误 / 缺少token
 */
public class ET_TokenLogic extends ET_SpecialLogic {

    /** token失效(HTTP 401, 或错误码205/401), 需要重新登录 */
    public static final int TASKID_TOKEN_INVALIDE = 0x7101;
    /** 服务器返回非200, 连接失败或超时; errorDesc为"(api:code)" */
    public static final int TASKID_NETWORK_INVALIDE = 0x7102;
    /** 缺少token(错误码17031702), 需要重新登录 */
    public static final int TASKID_TOKEN_LESS = 0x7103;

    /**
     * Null unless setErrorDesc is called.
     */
    private String errorDesc;

    public ET_TokenLogic(int taskId) {
        this.taskId = taskId;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
