/*
 * Contract for one event report: target URL, parameters and event name.
 */
package com.fenvenex.shadow.mediation.report;

import java.util.Map;

public interface Report {

    String getUrl();

    Map<String, String> getParams();

    String getEventName();
}
