// Stand-in for Facebook Audience Network's NativeAdLayout (audience-network-sdk 6.x): the frame a native ad sits in.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }
}
