/*
 * Hands the report SDK the result of AppUtil.getCommonParams(), fetched again on every getParams
 * call.
 */
package com.pelraria.business.report;

import com.pelraria.business.app.util.AppUtil;
import com.xm.xmcommon.XmParams;

import java.util.Map;

/**
 * The app's values the report SDK adds to its common params: those every request carries.
 */
public class ReportParams implements XmParams {

    @Override
    public Map<String, String> getParams() {
        return AppUtil.getCommonParams();
    }
}
