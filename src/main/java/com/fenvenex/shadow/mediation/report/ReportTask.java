/*
 * Sends one report as a network request. It merges shared common parameters with the report's own,
 * lets an optional interceptor rewrite them, and queues a string request through ShadowManager.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.ParamsInterceptor;
import com.fenvenex.shadow.base.Priority;
import com.fenvenex.shadow.base.Response;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.base.Task;

import network.http.core.request.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ReportTask implements Task {

    private Report report;

    public ReportTask(Report report) {
        this.report = report;
    }

    @Override
    public String getName() {
        return report.getEventName();
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public void run() {
        String url = report.getUrl();
        // An invalid URL ends the task silently, with nothing queued.
        if (!ShadowManager.getInstance().isValidUrl(url)) {
            return;
        }

        try {
            Map<String, String> baseParams = new HashMap<>();
            // Common parameters go in first, so a report value with the same key overrides the
            // common one.
            baseParams.putAll(ShadowManager.getInstance().getCommonParams());
            baseParams.putAll(report.getParams());
            ParamsInterceptor interceptor = ShadowManager.getInstance().getParamsInterceptor();
            final Map<String, String> finalParams;
            if (interceptor == null) {
                finalParams = baseParams;
            } else {
                // When an interceptor is set, the map it returns replaces the merged one entirely.
                finalParams = interceptor.intercept(baseParams);
            }
            // Both callbacks are empty, so the outcome of the send is ignored.
            StringRequest request = new StringRequest(1, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                        }

                        @Override
                        public void onError(Response<String> response) {
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    return finalParams;
                }
            };
            ShadowManager.getInstance().addRequest(request);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }
}
