/*
 * Shows a grid of other apps when the user is leaving, and records whether they confirmed the
 * exit. onCreate builds the list from a JSON file on external storage when it can be read,
 * otherwise from nine built-in entries, and hands it to ImageGridAdapter in mode 0. A scheduled
 * task then checks FrontActivity every two seconds. Once the exit ads are reported loaded, it
 * rereads the file on the UI thread, replaces the list and adapter, and stops itself. Clicking a
 * cell opens that ad's store link, and the buttons and the back key finish the screen and stop the
 * poller.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.exit_adds;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.adapters.ImageGridAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.model.ExitAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitAddsActivity extends Activity {
    private ArrayList<ExitAd> ads;
    /**
     * Keys read from each element of the exit_ads array in parseAds; all but the local path are
     * required.
     */
    String appNameKey="app_name",playStoreLinkKey="app_play_store_link",iconLinkKey="app_icon_link",versionKey="version_number",localPathKey="local_path_for_app_icon";
    /**
     * Location of the cached ads JSON, in a hidden folder at the root of external storage;
     * cachedJson holds the text read from it at creation.
     */
    String cachedJson,adsFilePath= Environment.getExternalStorageDirectory()+"/.VendorApps/exitAds.txt";
    /**
     * Created in onCreate and shut down by the reload itself, by both buttons, by back and by
     * onDestroy.
     */
    ScheduledExecutorService scheduler;
    /**
     * Returns the ads that parsed before any error. A missing exit_ads array gives an empty list.
     * A child lacking a required key, or with a version that can't be read as an int, ends the
     * loop, so if the third child fails only the first two come back.
     */
    private ArrayList<ExitAd> parseAds(String json){
        ArrayList<ExitAd> ads=new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != JSONObject.NULL) {
                JSONArray jsonArray= jsonObject.getJSONArray("exit_ads");
                if(jsonArray!=null&&jsonArray.length()>0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject child = jsonArray.getJSONObject(i);
                        if (child != JSONObject.NULL) {
                            ExitAd ad = new ExitAd();
                            ad.setName(child.getString(appNameKey));
                            ad.setIconLink(child.getString(iconLinkKey));
                            // The local path is optional: a missing key is caught here, so the ad
                            // is still added with a null path.
                            try {
                                String localPath = child.getString(localPathKey);
                                if (localPath != null) {
                                    ad.setLocalPath(localPath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ad.setPlayStoreLink(child.getString(playStoreLinkKey));
                            ad.setVersion(child.getInt(versionKey));
                            ads.add(ad);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ads;
    }
    /**
     * Builds a new adapter on each call, so the grid rebinds to whatever list is passed in; the
     * application context is used for inflation.
     */
    private void showAds(GridView gridView,ArrayList<ExitAd> ads){
        ImageGridAdapter adapter = new ImageGridAdapter(
                getApplicationContext(), ads,0);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
    }
    /**
     * Joins the lines with no separators between them. Returns an empty string, never null, when
     * the file is missing or a read fails, and drops any partial text in that case.
     */
    public String readAdsFile() {
        StringBuilder text = new StringBuilder();
        File file = new File(adsFilePath);
        if (file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (text.length() > 0) {
                    text.delete(0, text.length());
                }
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return text.toString();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK here and on the yes button, while the no button leaves the default result,
        // lets the caller tell a confirmed exit from a cancel.
        setResult(RESULT_OK);
        finish();
        // Stops the poller so it posts no reload after the screen finishes.
        if(scheduler!=null)
            scheduler.shutdownNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops the polling task when the screen is destroyed without back or a button.
        if(scheduler!=null)
            scheduler.shutdownNow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_adds_layout);

        GridView gridView = (GridView) findViewById(
                R.id.gridView);
        ads=new ArrayList<>();
        //Get json from file and parse json
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED|| ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
        cachedJson=readAdsFile();
        // cachedJson is assigned only by the unbraced if above, when either storage permission is
        // granted; otherwise it stays null and the built-in list is used.
        if(cachedJson!=null&&cachedJson.length()>0)
        ads=parseAds(cachedJson);
        else{
            // i runs from 6 to 14, giving nine ads, which matches the nine drawables that mode 0
            // of the adapter shows; none sets a local path, so the adapter uses those drawables.
            for(int i=6;i<15;i++){
                ExitAd ad=new ExitAd();
                String appName;
                if(i==6){
                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.multiplephotoblender");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.multiplephotoblender");
                    }
                    appName="Multiple Photo Blender";
                }
                else if(i==7){
                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.photoclock");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.photoclock");
                    }
                    appName="Photo Clock";
                }
                else if(i==8){
                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.manphotoeditor");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.manphotoeditor");
                    }
                    appName="Man Photo Editor";
                }
                else if(i==9){
                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.mobilelocationtracker");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.mobilelocationtracker");
                    }
                    appName="Mobile Location Tracker";
                }
                else if(i==10){
                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.allphotoframes");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.allphotoframes");
                    }
                    appName="All Photo Frames";
                }
                else if(i==11){
                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.cellphonelocationtracker");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.cellphonelocationtracker");
                    }
                    appName="Cell Phone Location Tracker";
                }
                else if(i==12){
                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.lovephotoframes");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.lovephotoframes");
                    }
                    appName="Love Photo Frames";
                }
                else if(i==13){
                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.photovideomaker");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.photovideomaker");
                    }
                    appName="Photo Video Maker";
                }
                else{

                    try{
                        ad.setPlayStoreLink("market://details?id=com.example.rosesphotoframes");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();

                        ad.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.rosesphotoframes");
                    }
                    appName="Roses Photo Frames";
                }
                // Built-in ads keep a null icon link and version 0; the grid and the click handler
                // use only the name and store link.
                ad.setName(appName);
                ads.add(ad);
            }

        }
        showAds(gridView,ads);

            // A pool of five threads runs this single periodic task, which starts at once and
            // repeats every two seconds until shut down.
            scheduler = Executors.newScheduledThreadPool(5);
        scheduler.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    try {
                        // Checked off the UI thread; while it is false, each tick only logs.
                        if (FrontActivity.isExitAdLoaded()) {
                            System.out.println("AAAA loaded exit");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Created inside runOnUiThread so the handler is tied to the
                                    // main looper; the file is reread after a 500 ms delay.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String cachedFreshJson=readAdsFile();
                                            System.out.println("AAAA  length="+cachedFreshJson.length());
                                            // An empty read keeps the current list, but the poller
                                            // is still shut down below, so no later retry happens.
                                            if(cachedFreshJson.length()>0){
                                                System.out.println("AAAA  length>0");
                                                // Replacing the ads field also changes what the
                                                // click listener opens, since it reads the field at
                                                // click time.
                                                ads=parseAds(cachedFreshJson);
                                                showAds(gridView,ads);

                                            }
                                            scheduler.shutdownNow();
                                        }
                                    },500);

                                }
                            });
                        } else {
                            System.out.println("AAAA  run exit");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 0, 2, TimeUnit.SECONDS);


        //OnClick Item
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Indexes the activity's own list because the adapter returns no item; the
                // built-in entries use market: links.
                Uri uri = Uri.parse(ads.get(position).getPlayStoreLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        Button yesButton=(Button)findViewById(R.id.btnyes);
        Button noButton=(Button)findViewById(R.id.btnno);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
                if(scheduler!=null) {
                    scheduler.shutdownNow();
                }

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without setting a result, so the caller receives the default
                // RESULT_CANCELED.
                finish();
                if(scheduler!=null) {
                    scheduler.shutdownNow();
                }
            }
        });

    }
}
