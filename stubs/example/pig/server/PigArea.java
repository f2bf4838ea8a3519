// Stand-in for the app's server, the native pig screens: per account its wallet and farm level, the
// user centre's page (activity entries, wallet shortcuts), the rotating ads' show counts, the mail
// box, the feedback received and the profit (dividend) pig with its receivers.
package example.pig.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PigArea implements AppServer.Area {

    /** One account's data; areas and tests change it through {@link #farm}. */
    public static class Farm {
        public long coins;
        public double money;
        public int level = 1;
        public double progress;
        /** Each mail: mail_id, title, coin, fortune, desc; "claimed" once its reward is taken. */
        public final List<JSONObject> mails = Collections.synchronizedList(new ArrayList<>());
        /** Each feedback received: its type ("2,5,") and content. */
        public final List<String[]> feedback = Collections.synchronizedList(new ArrayList<>());
        public final Map<String, Integer> adShows = new ConcurrentHashMap<>();
        public String nextAd = "";
        public int profitPigs;
        public int schedule;
        public int scheduleTotal = 100;
        /** Bonus amounts in ten-thousandths of a yuan. */
        public long todayBonus;
        public long totalBonus;
        /** Yesterday's bonus per pig, in yuan. */
        public double yesterdayAverage;
        public int poolLeft;
        public boolean receivable;
        /** Who received profit pigs, newest first: nick_name, count, time (seconds). */
        public final List<JSONObject> receivers = Collections.synchronizedList(new ArrayList<>());
    }

    private static final Map<String, Farm> farms = new ConcurrentHashMap<>();

    public static Farm farm(String account) {
        return farms.computeIfAbsent(account, a -> new Farm());
    }

    @Override
    public void register(AppServer server) {
        server.onAccount("/wallet/select_bonus", (call, account) -> {
            Farm farm = farm(account);
            return Reply.ok(new JSONObject().put("balance", farm.coins).put("balance_money", String.format("%.2f", farm.money))
                    .put("farm_owner", new JSONObject().put("lv", farm.level).put("speed_of_progress", farm.progress).put("farm_img", ""))
                    .put("farm_info", new JSONObject().put("level", farm.level)));
        });
        server.onAccount("/my_pages/index", (call, account) -> {
            Farm farm = farm(account);
            String latestMail = "0";
            int unclaimed = 0;
            synchronized (farm.mails) {
                for (JSONObject mail : farm.mails) {
                    if (!mail.optBoolean("claimed")) {
                        unclaimed++;
                        latestMail = mail.getString("mail_id");
                    }
                }
            }
            JSONObject mailEntry = new JSONObject().put("title", "邮箱").put("vice_title", unclaimed + "封未领取")
                    .put("url", "type_pigEmail").put("mail_id", latestMail).put("actentryid", "mail").put("materialid", "1").put("img", "");
            JSONObject walletEntry = new JSONObject().put("url", call.baseUrl() + "/withdrawal/index.html").put("page_style", "1")
                    .put("actentryid", "withdrawal").put("materialid", "1").put("img", "");
            JSONObject info = new JSONObject()
                    .put("act", new JSONObject().put("detail", new JSONObject().put("title", "精彩活动").put("list", new JSONArray().put(mailEntry))))
                    .put("wallet", new JSONObject().put("detail", new JSONObject().put("list", new JSONArray().put(walletEntry))));
            return Reply.ok(new JSONObject().put("info", info));
        });
        server.onAccount("/buypig/get_times", (call, account) -> Reply.ok(adTimes(farm(account))));
        server.onAccount("/buypig/set_times", (call, account) -> {
            Farm farm = farm(account);
            farm.adShows.merge(call.param("actentryid"), 1, Integer::sum);
            farm.nextAd = call.param("next_actentryid");
            return Reply.ok(adTimes(farm));
        });
        server.onAccount("/feedback_complaints/add", (call, account) -> {
            if (call.param("type").isEmpty()) {
                return Reply.fail(1, "请选择反馈类型");
            }
            farm(account).feedback.add(new String[]{call.param("type"), call.param("content")});
            return Reply.ok(null);
        });
        server.onAccount("/mail/index", (call, account) -> {
            JSONArray list = new JSONArray();
            synchronized (farm(account).mails) {
                for (JSONObject mail : farm(account).mails) {
                    if (list.length() > 0) {
                        list.put(new JSONObject().put("view_type", 1));
                    }
                    list.put(new JSONObject().put("view_type", 0).put("mail_id", mail.getString("mail_id"))
                            .put("title", mail.getString("title") + (mail.optBoolean("claimed") ? "（已领取）" : "")));
                }
            }
            if (list.length() == 0) {
                list.put(new JSONObject().put("view_type", 2));
            }
            return Reply.ok(new JSONObject().put("list", list));
        });
        server.onAccount("/mail/mail_info", (call, account) -> {
            Farm farm = farm(account);
            synchronized (farm.mails) {
                for (JSONObject mail : farm.mails) {
                    if (mail.getString("mail_id").equals(call.param("mail_id"))) {
                        if (mail.optBoolean("claimed")) {
                            return Reply.fail(1, "奖励已领取");
                        }
                        mail.put("claimed", true);
                        farm.coins += mail.optLong("coin");
                        JSONObject info = new JSONObject().put("coin", mail.optLong("coin")).put("fortune", mail.optString("fortune"))
                                .put("desc", mail.optString("desc"));
                        return Reply.ok(new JSONObject().put("info", info));
                    }
                }
            }
            return Reply.fail(1, "邮件不存在");
        });
        server.onAccount("/div_user_v2/index", (call, account) -> Reply.ok(profit(farm(account))));
        server.onAccount("/div_user_v2/get_div_user", (call, account) -> {
            Farm farm = farm(account);
            int page = Math.max(1, Integer.parseInt("0" + call.param("div_user_page").replaceAll("\\D", "")));
            int size = Math.max(1, Integer.parseInt("0" + call.param("div_user_page_size").replaceAll("\\D", "")));
            JSONArray list = new JSONArray();
            synchronized (farm.receivers) {
                for (int i = (page - 1) * size; i < Math.min(farm.receivers.size(), page * size); i++) {
                    list.put(farm.receivers.get(i));
                }
            }
            return Reply.ok(profit(farm).put("get_has_div_user", list));
        });
        server.onAccount("/div_user_v2/receive", (call, account) -> {
            Farm farm = farm(account);
            if (!farm.receivable) {
                return Reply.fail(1, "暂无可领取的分红猪");
            }
            farm.receivable = false;
            farm.profitPigs++;
            return Reply.ok(new JSONObject().put("type", 1).put("m", farm.profitPigs));
        });
    }

    private static JSONObject adTimes(Farm farm) throws Exception {
        return new JSONObject().put("list", new JSONObject(farm.adShows)).put("next_actentryid", farm.nextAd);
    }

    /** The profit pig's stats; counts are summed over the receivers, today's from midnight. */
    private static JSONObject profit(Farm farm) throws Exception {
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int total = 0;
        int today = 0;
        synchronized (farm.receivers) {
            for (JSONObject receiver : farm.receivers) {
                total += receiver.optInt("count");
                today += receiver.optLong("time") >= midnight ? receiver.optInt("count") : 0;
            }
        }
        return new JSONObject().put("has_div", farm.profitPigs).put("has_interjective", 1).put("has_question", 0)
                .put("new_schedule", farm.schedule).put("total_schedule", farm.scheduleTotal)
                .put("tips", new JSONArray().put("已完成" + farm.schedule + "/" + farm.scheduleTotal))
                .put("total_get_count", total).put("today_cat_count", today).put("diff_cat_count", farm.poolLeft)
                .put("today_share_bonus", farm.todayBonus).put("umulative_share_bonus", farm.totalBonus)
                .put("ytdavgrmb", farm.yesterdayAverage).put("is_receive_popup", farm.receivable);
    }
}
