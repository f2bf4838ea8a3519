// Stand-in for Facebook Audience Network's MediaView (audience-network-sdk 6.x): NativeAd puts its picture in it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
