package android.support.shadow.click;

import android.support.shadow.AdContext;
import android.support.shadow.request.ProfitRequest;
import android.text.TextUtils;

import com.pelraria.lib.retrofit2.b_2;

import okhttp3.ResponseBody;

/**
 * url上报任务
 */
public class UrlReportTask extends ProfitRequest {

    private String url;

    public UrlReportTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        super.run();

        // An empty url sends nothing. reportApi is the inherited field, and call errors are
        // dropped.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        b_2<ResponseBody> call = reportApi.request(url, AdContext.getUserAgent());
        try {
            call.a();
        } catch (Exception e) {
        }
    }
}
