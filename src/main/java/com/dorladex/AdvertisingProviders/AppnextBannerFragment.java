/*
 * Fragment that inflates a banner layout, requests one Appnext native ad and fills the layout with
 * that ad's icon, title, rating and button text once it loads. The ad listener captures the
 * inflated view and writes into it from the load callbacks. ImageLoadTask downloads the icon in
 * the background and sets it on the ImageView in onPostExecute. Taps on the click and privacy
 * views are forwarded to the API together with the loaded ad. An impression is reported right
 * after the views are filled.
 */
package com.dorladex.AdvertisingProviders;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.dorladex.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AppnextBannerFragment extends Fragment {


    private AppnextAPI api;
    private AppnextAd ad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appnext_banner, container, false);
        // A new API object and request are made each time the view is created.
        api = new AppnextAPI(getActivity(), "YOUR_APPNEXT_PLACEMENT_ID");
        api.setAdListener(new AppnextAPI.AppnextAdListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> ads) {
                // Only the first ad is used, matching the count of one in the request. An empty
                // list would throw IndexOutOfBoundsException here.
                ad = ads.get(0);
                // The banner container becomes visible only on success. The error path shows the
                // separate error view instead.
                view.findViewById(R.id.banner_view).setVisibility(View.VISIBLE);
                // A String[] is an Object[], so the array arrives unchanged as params in
                // doInBackground, which casts it back.
                new  ImageLoadTask((ImageView)view.findViewById(R.id.icon)).execute(new String[]{ad.getImageURL()});
                ((TextView)view.findViewById(R.id.title)).setText(ad.getAdTitle());
                ((TextView)view.findViewById(R.id.rating)).setText(ad.getStoreRating());
                ((Button)view.findViewById(R.id.install)).setText(ad.getButtonText());
                view.findViewById(R.id.click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the ad field at tap time, so it reports whichever ad
                        // was loaded last.
                        api.adClicked(ad);
                    }
                });
                view.findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        api.privacyClicked(ad);
                    }
                });
                // Reported once per successful load, after all views are bound.
                api.adImpression(ad);
            }

            @Override
            public void onError(String error) {
                ((TextView)view.findViewById(R.id.error)).setText("Error: "+error);
                view.findViewById(R.id.error).setVisibility(View.VISIBLE);
            }
        });
        // The listener is set before loadAds, so results from this request reach it.
        api.loadAds(new AppnextAdRequest().setCount(1));

        return view;
    }


    /**
     * Raw AsyncTask: params and result travel as Object and are cast in the overrides.
     */
    private class ImageLoadTask extends AsyncTask {
        ImageView imageView;

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((String[])params);
        }

        @Override
        protected void onPostExecute(Object bitmap) {
            showBitmap((Bitmap)bitmap);
        }

        ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Only the first URL is used. On IOException the bitmap stays null, and showBitmap then
         * clears the ImageView with it.
         */
        protected Bitmap loadBitmap(String... image) {
            String urlToConnect = image[0];
            Bitmap bitmap = null;
            try {
                InputStream stream = new URL(urlToConnect).openStream();
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException e) {
                Log.e("Error ",e.getMessage());
                e.printStackTrace();

            }
            return bitmap;
        }

        protected void showBitmap(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }

}
