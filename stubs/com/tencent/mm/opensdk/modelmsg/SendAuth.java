// Stand-in for the WeChat Open SDK's SendAuth (com.tencent.mm.opensdk.modelmsg): the sign-in
// request (scope, and the state WeChat would echo, which the app does not read back) and its answer
// (the code to exchange for a token).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    public static final int COMMAND_SENDAUTH = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
