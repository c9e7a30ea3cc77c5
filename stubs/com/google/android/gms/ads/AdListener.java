// Stand-in for the AdMob SDK's AdListener, which is not served.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
