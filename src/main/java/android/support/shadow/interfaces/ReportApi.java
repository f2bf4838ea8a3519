/*
 * Declares the Retrofit HTTP calls used for reporting. Every method takes its full target address
 * through @Url, so no base path is fixed here. The POST methods are form-encoded and send either a
 * map of fields built by the caller or a fixed list of named fields. The GET methods fetch a URL,
 * one of them with a custom User-Agent header. Each method returns a Call that the caller must
 * execute or enqueue; postDeviceInfo returns an Observable instead.
 */
package android.support.shadow.interfaces;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.ResponseBody;

public interface ReportApi {

    /**
     * Sends each map entry as one form field to the given URL; the signature matches
     * postReportAsync and only the name differs.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postReportParams(@Url String url, @FieldMap Map<String, String> requestParams);

    /**
     * This is the only method that returns rx.Observable. The Java parameter imeil is bound to the key
     * "ime", so renaming the parameter leaves the key unchanged.
     */
    @FormUrlEncoded
    @POST
    rx.Observable<ResponseBody> postDeviceInfo(@Url String url, @Field("ime") String imeil, @Field("os") String os,
                                            @Field("uniqueid") String UniqueId, @Field("apptypeid") String appTypeId, @Field("aaid") String AAId, @Field("oaid") String OAId);

    /**
     * CommonReportTask fills this map and runs the returned Call with execute, which blocks the
     * calling thread even though the name says async.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postReportAsync(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Plain GET of the given URL with no extra headers; the caller owns the returned ResponseBody
     * and must close it.
     */
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    /**
     * Same as fetchUrl, except that the User-Agent header is replaced with the given value.
     */
    @GET
    Call<ResponseBody> fetchWithAgent(@Url String url, @Header("User-Agent") String userAgent);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFullReport(@Url String url,
                                     @Header("User-Agent") String userAgent,
                                     @Field("softtype") String softtype,
                                     @Field("softname") String softname,
                                     @Field("position") String position,
                                     @Field("adv_id") String advid,
                                     @Field("imei") String imei,
                                     @Field("qid") String qid,
                                     @Field("typeid") String typeid,
                                     @Field("ver") String ver,
                                     @Field("ttaccid") String ttaccid,
                                     @Field("deviceid") String deviceid,
                                     @Field("os") String os,
                                     @Field("newstype") String newstype,
                                     @Field("from") String from,
                                     @Field("to") String to,
                                     @Field("idx") String idx,
                                     @Field("refer") String refer,
                                     @Field("isclientreport") String isclientreport,
                                     @Field("reporturl") String reporturl,
                                     @Field("reqtype") String reqtype,
                                     @Field("pgnum") String pgnum,
                                     @Field("lat") String lat,
                                     @Field("lng") String lng,
                                     @Field("coordtime") String coordtime,
                                     @Field("useragent") String useragent,
                                     @Field("apiver") String apiver,
                                     @Field("isretreatad") String isretreatad,
                                     @Field("vendor") String vendor,
                                     @Field("network") String network,
                                     @Field("operatortype") String operatortype,
                                     @Field("city") String city,
                                     @Field("isdownload") String is_download,
                                     @Field("isfirst") String isfirst,
                                     @Field("ishbicon") String ishbicon,
                                     @Field("slotidval") String slotIdVal,
                                     @Field("frequency") String frequency,
                                     @Field("deepness") String deepness,
                                     @Field("reqtime") String reqtime,
                                     @Field("timerunner") String timerunner,
                                     @Field("isflagship") String isflagship,
                                     @Field("iscustomimei") String iscustomimei,
                                     @Field("gametype")String gameType,
                                     @Field("userpath") String userPath,
                                     @Field("oaid") String oaid,
                                     @Field("aaid") String aaid,
                                     @Field("template") String template,
                                     @Field("isfclose") String isfclose,
                                     @Field("appid") String appid,
                                     @Field("tagid") String tagid,
                                     @Field("hadesapp") String hadesapp,
                                     @Field("hispidc") String hispidc,
                                     @Field("hispid") String hispid,
                                     @Field("hiscidc") String hiscidc,
                                     @Field("hiscid") String hiscid,
                                     @Field("srcplat") String srcplat,
                                     @Field("srcqid") String srcqid);
}
