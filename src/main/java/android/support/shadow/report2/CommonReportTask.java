/*
 * A task that posts one ReportInfo to its URL. run merges the app's common parameters with the
 * report's own, and report values replace common ones that share a key. It then sends them as a
 * form POST on the calling thread and logs and ignores any failure. Its name comes from the
 * report, and its priority is always NORMAL.
 */
package android.support.shadow.report2;

import com.fenvenex.shadow.base.Priority;
import android.support.shadow.interfaces.ReportApi;
import android.support.shadow.interfaces.ApiProvider;
import android.support.shadow.utils.ParamUtils;

import com.pelraria.business.app.util.AppUtil;
import retrofit2.Call;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 定制参数，用于上报的任务
 */

public class CommonReportTask implements com.fenvenex.shadow.base.Task {

    private ReportInfo report;
    private static final Priority priority = Priority.NORMAL;

    public CommonReportTask(ReportInfo report) {
        this.report = report;
    }

    @Override
    public String getName() {
        return report.getReportName();
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public void run() {
        String reportUrl = report.getReportUrl();
        if (!ParamUtils.isValid(reportUrl)) {
            return;
        }
        ReportApi reportApi = android.support.shadow.AdServiceLocator.getService(ApiProvider.class).getReportApi();
        Map<String, String> commonParams = AppUtil.getCommonParams();
        commonParams.putAll(report.getParams());
        Call<ResponseBody> call = reportApi.postReportAsync(reportUrl, commonParams);
        try {
            // Blocks until the response arrives; the response content is not inspected.
            call.execute();
        } catch (Throwable e) {
            //忽略，不在意是否有报告成功
            android.support.shadow.AdContext.logError("CommonReportTask", "report error", e);
        }

    }

}
