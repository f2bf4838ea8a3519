/*
 * Base for requests in the "profit" dispatcher group at normal priority, all sharing one static
 * ReportApi created by ProxyManager when the class is first loaded.
 */
package android.support.shadow.request;

import android.support.shadow.interfaces.ReportApi;

import com.pelraria.business.net.ProxyManager;
import com.pelraria.lib.common.network.dispatcher.AbstractRequest;
import com.pelraria.lib.common.network.dispatcher.IRequest;

public abstract class ProfitRequest extends AbstractRequest {
    public static ReportApi adService = ProxyManager.create(ReportApi.class);

    public ProfitRequest() {
        super("profit", IRequest.Priority.NORMAL);
    }
}
