// Stand-in for the xm common SDK's params interface (com.xm.xmcommon): the app's own values that the SDK adds to
// its common params.
package com.xm.xmcommon;

import java.util.Map;

public interface XmParams {
    Map<String, String> getParams();
}
