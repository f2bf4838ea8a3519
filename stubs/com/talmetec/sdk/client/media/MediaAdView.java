// Stand-in for the com.talmetec aggregator SDK's MediaAdView: NativeAdData plays its video in it.
package com.talmetec.sdk.client.media;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {

    public MediaAdView(Context context) {
        super(context);
    }
}
