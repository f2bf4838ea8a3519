// Stand-in for the app's server, the exchange orders' delivery addresses (ApiUrls.exchangeUrl and
// editInfoUrl on the bonus host): per account its orders, each with the address last sent.
package example.pig.server;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderArea implements AppServer.Area {

    private static final String[] ADDRESS = {"mobile", "real_name", "region", "address"};

    private static final AtomicInteger lastId = new AtomicInteger();
    /** Orders by id: account, type, id and the address fields. */
    private static final Map<Integer, JSONObject> orders = new ConcurrentHashMap<>();

    /** An order of the account, or null. */
    private static JSONObject order(String account, int id) {
        JSONObject order = orders.get(id);
        return order != null && account.equals(order.optString("account")) ? order : null;
    }

    /** The account's newest order, or null. */
    public static JSONObject latest(String account) {
        JSONObject latest = null;
        for (JSONObject order : orders.values()) {
            if (account.equals(order.optString("account")) && (latest == null || order.optInt("id") > latest.optInt("id"))) {
                latest = order;
            }
        }
        return latest;
    }

    @Override
    public void register(AppServer server) {
        server.onAccount("/order/exchange", (call, account) -> {
            int id = lastId.incrementAndGet();
            JSONObject order = address(call, new JSONObject().put("id", id).put("account", account).put("type", call.param("type")));
            orders.put(id, order);
            return Reply.ok(new JSONObject().put("order_id", id));
        });
        server.onAccount("/order/edit_info", (call, account) -> {
            JSONObject order = order(account, Integer.parseInt("0" + call.param("order_id").replaceAll("\\D", "")));
            if (order == null) {
                return Reply.fail(1, "订单不存在");
            }
            address(call, order);
            return Reply.ok(new JSONObject().put("order_id", order.getInt("id")));
        });
    }

    private static JSONObject address(Call call, JSONObject order) throws Exception {
        for (String field : ADDRESS) {
            order.put(field, call.param(field));
        }
        return order;
    }
}
