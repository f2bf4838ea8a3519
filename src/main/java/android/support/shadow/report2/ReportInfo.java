/*
 * Implementations supply the three values a custom report task needs; nothing here sends anything.
 */
package android.support.shadow.report2;

import java.util.Map;

/**
 * One custom report: where it is posted, its own parameters, and its name (also the task name).
 */
public interface ReportInfo {

    String getReportUrl();

    Map<String, String> getParams();

    String getReportName();
}
