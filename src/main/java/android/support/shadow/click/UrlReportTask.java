package android.support.shadow.click;

import android.support.shadow.AdContext;
import android.support.shadow.request.ProfitRequest;
import android.text.TextUtils;

import retrofit2.Call;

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

        // An empty url sends nothing. adService is the inherited field, and call errors are
        // dropped.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Call<ResponseBody> call = adService.fetchWithAgent(url, AdContext.getUserAgent());
        try {
            call.execute();
        } catch (Exception e) {
        }
    }
}
