// Stand-in for the app's server, play-time limits (anti_indulgence): per account the bound identity
// and the minutes played each day, against the day's limit.
package example.pig.server;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * binding_status 2 no identity bound, 1 a minor, 0 an adult (no limit). A minor may play 90 minutes
 * a day, an account with no identity 60 (the trial the notice allows); duration_status 1 once
 * today's minutes reach the limit. city_status is 1: the limits apply everywhere.
 */
public class IndulgeArea implements AppServer.Area {

    private final Map<String, Integer> binding = new ConcurrentHashMap<>();
    private final Map<String, Integer> minutes = new ConcurrentHashMap<>();

    @Override
    public void register(AppServer server) {
        server.onAccount("/anti_indulgence/index", (call, account) -> {
            return Reply.ok(status(account).put("city_status", 1).put("binding_status", bindingOf(account)));
        });
        server.onAccount("/anti_indulgence/record_time", (call, account) -> {
            int reported = Math.max(0, Integer.parseInt("0" + call.param("report_minute").replaceAll("\\D", "")));
            minutes.merge(today(account), reported, Integer::sum);
            return Reply.ok(status(account));
        });
        server.onAccount("/anti_indulgence/bind_identity", (call, account) -> {
            LocalDate birth = birthDate(call.param("IDcard"));
            if (call.param("name").isEmpty() || birth == null) {
                return Reply.fail(1, "身份信息有误，请重新填写");
            }
            int status = birth.plusYears(18).isAfter(LocalDate.now()) ? 1 : 0;
            binding.put(account, status);
            return Reply.ok(new JSONObject().put("binding_status", status));
        });
    }

    private int bindingOf(String account) {
        Integer status = binding.get(account);
        return status == null ? 2 : status;
    }

    private String today(String account) {
        return account + "@" + LocalDate.now();
    }

    private JSONObject status(String account) throws Exception {
        int bound = bindingOf(account);
        int limit = bound == 2 ? 60 : 90;
        int played = minutes.getOrDefault(today(account), 0);
        return new JSONObject().put("duration_status", bound != 0 && played >= limit ? 1 : 0)
                .put("duration_limit", limit).put("game_minute", played);
    }

    /** The birth date in an 18-character identity number (characters 7-14, yyyyMMdd). */
    private static LocalDate birthDate(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        try {
            return LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return null;
        }
    }
}
