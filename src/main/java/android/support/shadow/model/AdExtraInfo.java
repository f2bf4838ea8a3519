package android.support.shadow.model;

/**
 * Extra data a request may carry with an ad (AdInfo.extraInfo); nothing is read from it yet.
 */
public class AdExtraInfo {
}
