package android.support.shadow.interfaces;

import com.pelraria.lib.retrofit2.b.c;
import com.pelraria.lib.retrofit2.b.d;
import com.pelraria.lib.retrofit2.b.e;
import com.pelraria.lib.retrofit2.b.f;
import com.pelraria.lib.retrofit2.b.i;
import com.pelraria.lib.retrofit2.b.o;
import com.pelraria.lib.retrofit2.b.w;
import com.pelraria.lib.retrofit2.b_2;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Every method takes the full request URL as an argument instead of a fixed path.
 */
public interface ReportApi {

    /**
     * Same signature as postReportAsync. The map supplies every body key, so the caller decides
     * the field set.
     */
    @e
    @o
    b_2<ResponseBody> postReportParams(@w String url, @d Map<String, String> requestParams);

    /**
     * This is the only method that returns rx.b_2. The Java parameter imeil is bound to the key
     * "ime", so renaming the parameter leaves the key unchanged.
     */
    @e
    @o
    rx.b_2<ResponseBody> postDeviceInfo(@w String url, @c(a = "ime") String imeil, @c(a = "os") String os,
                                            @c(a = "uniqueid") String UniqueId, @c(a = "apptypeid") String appTypeId, @c(a = "aaid") String AAId, @c(a = "oaid") String OAId);

    /**
     * CommonReportTask calls this with the common parameters already merged with the report's own.
     */
    @e
    @o
    b_2<ResponseBody> postReportAsync(@w String url, @d Map<String, String> map);

    @f
    b_2<ResponseBody> fetchUrl(@w String url);

    /**
     * The user agent is supplied on each call and bound to the name "User-Agent".
     */
    @f
    b_2<ResponseBody> fetchWithAgent(@w String url, @i(a = "User-Agent") String userAgent);

    /**
     * All arguments after the URL are String, so the compiler cannot catch two swapped arguments,
     * and callers must keep this exact order. Several Java names differ from their keys, such as
     * is_download for "isdownload" and slotIdVal for "slotidval". The userAgent value bound to
     * "User-Agent" and the useragent field are separate arguments.
     */
    @e
    @o
    b_2<ResponseBody> postFullReport(@w String url,
                                     @i(a = "User-Agent") String userAgent,
                                     @c(a = "softtype") String softtype,
                                     @c(a = "softname") String softname,
                                     @c(a = "position") String position,
                                     @c(a = "adv_id") String advid,
                                     @c(a = "imei") String imei,
                                     @c(a = "qid") String qid,
                                     @c(a = "typeid") String typeid,
                                     @c(a = "ver") String ver,
                                     @c(a = "ttaccid") String ttaccid,
                                     @c(a = "deviceid") String deviceid,
                                     @c(a = "os") String os,
                                     @c(a = "newstype") String newstype,
                                     @c(a = "from") String from,
                                     @c(a = "to") String to,
                                     @c(a = "idx") String idx,
                                     @c(a = "refer") String refer,
                                     @c(a = "isclientreport") String isclientreport,
                                     @c(a = "reporturl") String reporturl,
                                     @c(a = "reqtype") String reqtype,
                                     @c(a = "pgnum") String pgnum,
                                     @c(a = "lat") String lat,
                                     @c(a = "lng") String lng,
                                     @c(a = "coordtime") String coordtime,
                                     @c(a = "useragent") String useragent,
                                     @c(a = "apiver") String apiver,
                                     @c(a = "isretreatad") String isretreatad,
                                     @c(a = "vendor") String vendor,
                                     @c(a = "network") String network,
                                     @c(a = "operatortype") String operatortype,
                                     @c(a = "city") String city,
                                     @c(a = "isdownload") String is_download,
                                     @c(a = "isfirst") String isfirst,
                                     @c(a = "ishbicon") String ishbicon,
                                     @c(a = "slotidval") String slotIdVal,
                                     @c(a = "frequency") String frequency,
                                     @c(a = "deepness") String deepness,
                                     @c(a = "reqtime") String reqtime,
                                     @c(a = "timerunner") String timerunner,
                                     @c(a = "isflagship") String isflagship,
                                     @c(a = "iscustomimei") String iscustomimei,
                                     @c(a = "gametype")String gameType,
                                     @c(a = "userpath") String userPath,
                                     @c(a = "oaid") String oaid,
                                     @c(a = "aaid") String aaid,
                                     @c(a = "template") String template,
                                     @c(a = "isfclose") String isfclose,
                                     @c(a = "appid") String appid,
                                     @c(a = "tagid") String tagid,
                                     @c(a = "hadesapp") String hadesapp,
                                     @c(a = "hispidc") String hispidc,
                                     @c(a = "hispid") String hispid,
                                     @c(a = "hiscidc") String hiscidc,
                                     @c(a = "hiscid") String hiscid,
                                     @c(a = "srcplat") String srcplat,
                                     @c(a = "srcqid") String srcqid);
}
