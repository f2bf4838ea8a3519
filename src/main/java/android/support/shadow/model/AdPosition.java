/*
 * Serializable value pair of mode and channel, with public fields.
 */
package android.support.shadow.model;

import java.io.Serializable;

/**
 * One place an ad may come from: mode "SDK" or "API", and the channel within it (gdtsdk, union, ...).
 */
public class AdPosition implements Serializable {

    /**
     * Fixed so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 1L;

    public String mode;
    public String channel;
}
