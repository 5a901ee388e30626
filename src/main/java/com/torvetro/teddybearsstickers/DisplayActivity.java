/*
 * Shows one sticker chosen by index, lets the user share it through the system chooser, and runs
 * ads around it. onCreate reads the index from the launching intent, shows the matching drawable
 * and wires the share button. It also starts a Facebook interstitial and banner. A loaded
 * interstitial is shown at once, a failed one is followed by a StartApp ad, and onDestroy releases
 * both Facebook ads.
 */
package com.torvetro.teddybearsstickers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class DisplayActivity extends Activity implements InterstitialAdListener {
    /**
     * Fifty drawable ids, indexed 0 to 49 by the position extra; the order must match the array in
     * MainActivity, because only the index passes between the two screens.
     */
    int[] teddybears={R.drawable.love_stickers28,R.drawable.love_stickers299,R.drawable.love_stickers300,R.drawable.love_stickers301,R.drawable.love_stickers302,
            R.drawable.love_stickers303,R.drawable.love_stickers304,R.drawable.love_stickers305,R.drawable.love_stickers306,R.drawable.love_stickers307,
            R.drawable.love_stickers308,R.drawable.love_stickers309,R.drawable.love_stickers310,R.drawable.love_stickers311,R.drawable.love_stickers314,
            R.drawable.love_stickers314,R.drawable.love_stickers315,R.drawable.love_stickers316,R.drawable.teddy1,R.drawable.teddy2,R.drawable.teddy3,
            R.drawable.teddy4,R.drawable.teddy5,R.drawable.teddy6,R.drawable.teddy7,R.drawable.teddy8,R.drawable.teddy9,
            R.drawable.teddy10,R.drawable.teddy11,R.drawable.teddy12,R.drawable.teddy13,R.drawable.teddy14,R.drawable.teddy15,
            R.drawable.teddy16,R.drawable.teddy17,R.drawable.teddy18,R.drawable.teddy19,R.drawable.teddy20,R.drawable.teddy21,
            R.drawable.teddy22,R.drawable.teddy23,R.drawable.teddy24,R.drawable.teddy25,R.drawable.teddy26,R.drawable.teddy27,
            R.drawable.teddy28,R.drawable.teddy29,R.drawable.teddy30,R.drawable.teddy31,R.drawable.teddy32,};
    /**
     * Set once in onCreate and read again by the share listener.
     */
    int position;
    StartAppAd startAppAd;

    // Facebook Audience Network

    public static final String innerstialIDFB = "YOUR_DISPLAY_INTERSTITIAL_PLACEMENT_ID";
    public static final String bannerIDFB = "YOUR_DISPLAY_BANNER_PLACEMENT_ID";
    private InterstitialAd interstitialAd_fb;
    AdView adViewFB;

    /**
     * Creates the interstitial, registers this activity for its callbacks and loads it, so
     * onAdLoaded and onError below react to it.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the StartAppAd that onError later shows is created.
        StartAppSDK.init(this, "YOUR_DISPLAY_STARTAPP_APP_ID", false);
        setContentView(R.layout.display_activity);
        startAppAd = new StartAppAd(this);
        loadInterstitialAdFB();
        adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
        // The container comes from display_activity, so setContentView must run first; the banner
        // gets no listener, so its failures never reach onError.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.fbadd_page2);
        layout.addView(adViewFB);
        adViewFB.loadAd();

        ImageView imageview=(ImageView)findViewById(R.id.imageView);
        Intent intent=getIntent();
         // getExtras returns null without extras, and this line then throws; a missing key yields
         // 0, the first sticker, and a value outside 0..49 makes the next line throw
         // ArrayIndexOutOfBoundsException.
         position=intent.getExtras().getInt("position");
        imageview.setImageResource(teddybears[position]);
        Button share=(Button)findViewById(R.id.button2);
        share.setFocusable(true);
        share.setFocusableInTouchMode(true);
        share.requestFocus();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareintent=new Intent(Intent.ACTION_SEND);
                shareintent.setType("image/*");
                Uri uri=Uri.parse("android.resource://"+getPackageName()+"/"+teddybears[position]);
                shareintent.putExtra(Intent.EXTRA_STREAM,uri);
                startActivity(Intent.createChooser(shareintent,"share via"));
            }
        });


    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to a StartApp ad when the Facebook ad fails
        Handler handler = new Handler();
        // The StartApp ad appears 1000 ms after the failure, and the next one is requested only
        // after it is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAppAd.showAd();
                startAppAd.loadAd();

            }
        }, 1000);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it loads, with no user action needed.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
    @Override
    protected void onDestroy() {
        // The null checks skip any ad that onCreate never assigned.
        if (interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if (adViewFB != null) {
            adViewFB.destroy();
        }
        super.onDestroy();
    }
}
