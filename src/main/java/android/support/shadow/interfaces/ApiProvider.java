/*
 * Supplies the ReportApi interface that report requests are sent through.
 */
package android.support.shadow.interfaces;

/**
 * 请求API列表
 */
public interface ApiProvider {

    ReportApi getReportApi();
}
