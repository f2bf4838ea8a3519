/*
 * Sends two kinds of report through CommonReportTask on the TaskScheduler executor. Material
 * reports describe the creative that was shown; plain SDK ad events are posted to the SDK report
 * URL. reportMaterialEvent flattens a NewsEntity's request info and material bean into the
 * arguments of sendMaterialReport, which chooses the report shape by event number. sendAdEvent
 * wraps its arguments in ReportParams directly.
 */
package android.support.shadow.click;

import android.support.shadow.AdContext;
import android.support.shadow.AdServiceLocator;
import android.support.shadow.bean.MaterialBean;
import android.support.shadow.click.material.MaterialReportBase;
import android.support.shadow.click.material.MaterialReportV1;
import android.support.shadow.click.material.MaterialReportV2;
import android.support.shadow.report2.ReportParams;
import android.support.shadow.report2.CommonReportTask;
import android.support.shadow.interfaces.TaskScheduler;
import android.support.shadow.model.AdInfo;

import com.fenvenex.shadow.mediation.AdManager;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class ReportSender {

    public static void reportMaterialEvent(int eventName, NewsEntity item) {
	    // A null entity sends nothing. A missing request info or material bean turns each of its
	    // fields into null and the image mode into 0, and the report is still sent.
	    if (item == null) {
	        return;
        }
        MaterialBean materialBean = item.materialBean;
        AdInfo requestInfo = item.requestInfo;

        // The arguments are positional: requestInfo.landingUrl fills the project landing page
        // slot, while materialBean.landingPageUrl fills the DSP landing page slot.
        sendMaterialReport(eventName,
                requestInfo == null? null : requestInfo.description,//项目广告位
                requestInfo == null? null : requestInfo.landingUrl,//目标落地页
                requestInfo == null? null : requestInfo.iconUrl,//图标地址
                materialBean == null? null : materialBean.landingPageUrl,
                materialBean == null? null : materialBean.title,
                item.clickCount(),
                requestInfo == null? null : requestInfo.packageName,
                item.isFromQueue(),
                materialBean == null? null : materialBean.ad_id,
                materialBean == null? 0 : materialBean.imageMode,
                materialBean == null? null : materialBean.desc,
                materialBean == null? null : materialBean.imageUrl,
                materialBean == null? null : materialBean.iconUrl,
                materialBean == null? null : materialBean.videoUrl,
                materialBean == null? null : materialBean.endCardUrl,
                materialBean == null? null : materialBean.appName,
                materialBean == null? null : materialBean.packageName,
                materialBean == null? null : materialBean.downloadUrl,
                item.dialogStyle());
    }

    /**
     * 发送物料上报
     */
    public static void sendMaterialReport(int eventName,
                                           String projectAdPosition,//项目广告位id
                                           String landingPageUrl,//落地页地址
                                           String projectLogo, //广告图标(项目后台)
                                           String dspLandingPageUrl,//DSP落地页
                                           String dspTitle,//标题
                                           int eventClickCnt, //点击上报次数
                                           String projectPackgeName,//项目包名
                                           boolean isQueueEvent,//是否是队列过来的事件
                                           String dsp_adId,//广告id
                                           int dsp_commentShow,//广告样式
                                           String dsp_desc,//广告内容
                                           String mainUrl,//主图或地址
                                           String dsp_iconUrl,//图标
                                           String dsp_videoUrl,//视频地址
                                           String dsp_endCardUrl,//结尾页
                                           String dsp_appName,//应用名字
                                           String dsp_packgeName,//包名
                                           String dsp_downloadUrl, //下载地址
                                           int dialogType) {
        // Event 1 builds a MaterialReportV1 with the session id and the click count. Event 2
        // builds a MaterialReportV2 that puts the user id in the same first slot and has no click
        // count. Any other number returns without a report.
        MaterialReportBase adReportData;
        if (eventName == 1) {
            String sessionId = AdContext.getSessionId();
            adReportData = new MaterialReportV1(sessionId, projectAdPosition, landingPageUrl, projectLogo, dspLandingPageUrl, dspTitle,
                    eventClickCnt, projectPackgeName, isQueueEvent, dsp_adId, dsp_commentShow, dsp_desc, mainUrl, dsp_iconUrl, dsp_videoUrl, dsp_endCardUrl,
                    dsp_appName, dsp_packgeName, dsp_downloadUrl, dialogType);
        } else if (eventName == 2) {
            // For the V2 report this variable holds the user id from AdContext.
            String sessionId = AdContext.getUserId();
            adReportData = new MaterialReportV2(sessionId, projectAdPosition, landingPageUrl, projectLogo, dspLandingPageUrl, dspTitle,
                    projectPackgeName, isQueueEvent, dsp_adId, dsp_commentShow, dsp_desc, mainUrl, dsp_iconUrl, dsp_videoUrl, dsp_endCardUrl,
                    dsp_appName, dsp_packgeName, dsp_downloadUrl, dialogType);
        } else {
            return;
        }
        // Both report shapes go through the same task, which receives only the MaterialReportBase.
        CommonReportTask reportRunnable = new CommonReportTask(adReportData);
        AdServiceLocator.getService(TaskScheduler.class).getExecutor().submit(reportRunnable);
    }

    public static void sendAdEvent(int eventName, int position, String session, String requestId, String adId, String slotVal, String title, String appId, String template) {
        // Posted to the SDK report URL; the track id (qid) goes with the common parameters.
        String reportUrl = AdManager.getInstance().getUrlProvider().getSdkReportUrl();
        // All arguments go into ReportParams unchanged, and the URL is read from the provider on
        // each call.
        ReportParams adReportData = new ReportParams(reportUrl, eventName, position, session, requestId, adId, slotVal, title, appId, template);
        CommonReportTask reportRunnable = new CommonReportTask(adReportData);
        AdServiceLocator.getService(TaskScheduler.class).getExecutor().submit(reportRunnable);
    }
}
