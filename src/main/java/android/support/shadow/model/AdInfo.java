package android.support.shadow.model;

/**
 * Plain holder for an ad's texts, icon, landing link and package name, and the strategy it was
 * requested under.
 */
public class AdInfo {

    public String title;
    public String description;
    public String iconUrl;
    public AdExtraInfo extraInfo;
    public String packageName;
    public String landingUrl;
    public AdStrategy strategy;
}
