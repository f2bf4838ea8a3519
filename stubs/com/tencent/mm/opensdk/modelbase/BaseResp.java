// Stand-in for the WeChat Open SDK's BaseResp (com.tencent.mm.opensdk.modelbase): WeChat's answer.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
}
