// Stand-in for the xm log SDK's XMLogAgent (com.xm.xmlog), a vendor analytics SDK not served by any
// registry: it keeps the page visits and activity events it is given, in order, in memory.
package com.xm.xmlog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XMLogAgent {

    private static final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static void onPageStart(String pageName) {
        record("page_start", pageName);
    }

    public static void onPageEnd(String pageName) {
        record("page_end", pageName);
    }

    public static void onActivityEvent(String actEntryId, String entryType, String actId, String subActId,
                                       String materialId, String type) {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("event", "activity");
        event.put("actentryid", actEntryId);
        event.put("entrytype", entryType);
        event.put("actid", actId);
        event.put("subactid", subActId);
        event.put("materialid", materialId);
        event.put("type", type);
        events.add(event);
    }

    /**
     * Every event received so far, oldest first.
     */
    public static List<Map<String, String>> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static void record(String name, String page) {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("event", name);
        event.put("page", page);
        events.add(event);
    }
}
