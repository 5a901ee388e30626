/*
 * Shows every sticker in a tappable grid and opens DisplayActivity for the one tapped, passing its
 * index as the "position" extra. ImageAdapter uses the teddybears array both for the cell count
 * and for the image Picasso loads into each cell. Ad handling matches DisplayActivity: the
 * interstitial shows once loaded, a StartApp ad follows one second after a failure, and a banner
 * sits in fbadd_page1. Back leads to RecommendedApps.
 */
package com.torvetro.teddybearsstickers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends ActionBarActivity implements InterstitialAdListener {
    /**
     * Index i here must name the same drawable as index i in DisplayActivity's array; the 50
     * entries give grid positions 0 to 49.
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
    StartAppAd startAppAd;

    // Facebook Audience Network
    public static final String innerstialIDFB = "YOUR_MAIN_INTERSTITIAL_PLACEMENT_ID";
    public static final String bannerIDFB = "YOUR_MAIN_BANNER_PLACEMENT_ID";
    private InterstitialAd interstitialAd_fb;
    AdView adViewFB;
    /**
     * onAdLoaded and onError below are the only handlers for this ad's outcome.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_MAIN_STARTAPP_APP_ID", false);
        setContentView(R.layout.grid_activity);
        startAppAd = new StartAppAd(this);
        loadInterstitialAdFB();
        adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
        // The container comes from grid_activity, so setContentView has to run first.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.fbadd_page1);
        layout.addView(adViewFB);
        adViewFB.loadAd();
        GridView gridview=(GridView)findViewById(R.id.gridView);
        ImageAdapter ia=new ImageAdapter();
        // The adapter is an inner class and reads teddybears from this activity directly.
        gridview.setAdapter(ia);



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
        // Waits 1000 ms, then shows a StartApp ad and requests the next one.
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
        // Shows the interstitial the moment it loads, so it can cover the grid right after launch.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        if (interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if (adViewFB != null) {
            adViewFB.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts RecommendedApps and finishes this activity so the grid does not stay on the back
        // stack; the event still goes on to super.onKeyDown.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent i = new Intent(getApplicationContext(), RecommendedApps.class);
            startActivity(i);
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * getItem and getItemId return fixed null and 0; each cell relies only on its position.
     */
    class ImageAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return teddybears.length;

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is a recycled cell, or null when none is free; the cast holds because
            // this adapter returns only SquaredImageView cells.
            SquaredImageView view=(SquaredImageView)convertView;

            if(view==null) {

                view = new SquaredImageView(getApplicationContext());
            }

            // Picasso loads the drawable asynchronously, and loading into a recycled view replaces
            // that view's earlier request.
            Picasso.with(getApplicationContext()).load(teddybears[position]).into(view);
            // The listener is set again on every bind, so a recycled cell opens the sticker at its
            // current position, not the one it was created for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i= new Intent(getApplicationContext(),DisplayActivity.class);
                    i.putExtra("position",position);
                    startActivity(i);
                }
            });
            return view;
        }
    }




}
