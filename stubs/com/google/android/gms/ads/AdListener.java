// Stand-in for the AdMob SDK's AdListener, which is not served.
package com.google.android.gms.ads;

public interface AdListener {

    void onAdClosed();
}
