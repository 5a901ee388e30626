// Stand-in for the StartApp interstitial: no ad network is reached here; showAd() only logs.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void showAd() {
        Log.i("StartAppAd", "StartApp ad shown");
    }

    public void loadAd() {
    }
}
