/*
 * Plain public-field holder for the creative's texts, URLs and app identity.
 */
package android.support.shadow.bean;

/**
 * The creative a DSP returned for an ad, as reported back in material reports.
 */
public class MaterialBean {

    public String landingPageUrl;
    public String title;
    public String ad_id;
    public String desc;
    public String imageUrl;
    public String iconUrl;
    public String videoUrl;
    public String endCardUrl;
    public String appName;
    public String packageName;
    public String downloadUrl;
    /**
     * Unlike the other fields this is an int, so it defaults to 0 when unset.
     */
    public int imageMode;
}
