// Stand-in for Facebook Audience Network's Ad (audience-network-sdk 6.x).
package com.facebook.ads;

public interface Ad {
}
