/*
 * Thin static wrapper that forwards each activity event unchanged to XMLogAgent; it adds no
 * checks, buffering or threading of its own.
 */
package com.pelraria.business.analytics.report;

import com.xm.xmlog.XMLogAgent;

/**
 * Activity/page statistics. Each event is six strings: the entry id (event code), the entry type
 * ("page", "actclick", "entry", ...), the activity id, the sub-activity id, the material id (the
 * position or choice) and the action ("show", "click", "close"). They are handed to the xm log SDK.
 */
public class StatisticsManager {

    public static void report(String actEntryId, String entryType, String actId, String subActId,
                              String materialId, String type) {
        // The argument order must match the six fields described above; strings are passed as
        // given, nulls included.
        XMLogAgent.onActivityEvent(actEntryId, entryType, actId, subActId, materialId, type);
    }
}
