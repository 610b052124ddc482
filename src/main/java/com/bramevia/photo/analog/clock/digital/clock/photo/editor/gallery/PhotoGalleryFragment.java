package com.bramevia.photo.analog.clock.digital.clock.photo.editor.gallery;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClock.BackgroundResources;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.EmptyStateAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.creations.CreationsAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gifactivity.SplashScreenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Lists the photos saved under PhotoClocks on external storage, newest first, in a two-column grid
 * with native ad rows mixed in.
 */
public class PhotoGalleryFragment extends Fragment {

    private List<Object> items = new ArrayList<>();
    private List<Object> positions = new ArrayList<>();
    public static File[] photoFiles;
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> imageNames = new ArrayList<>();
    public static int nativeAdCount = 0;
    public static int adInterval = 13;
    public static EmptyStateAdapter adapter;
    static TextView emptyView;
    RecyclerView recyclerView;
    CreationsAdapter galleryAdapter;
    StaggeredGridLayoutManager layoutManager;


    /**
     * Rebuilds imagePaths from the folder. photoFiles holds the same sorted array, so an index
     * into imagePaths points to the same file in photoFiles. If the folder is missing, the list
     * stays empty.
     */
    public static void loadImagePaths() {
        // Empties the list so that repeated calls don't add the same paths twice.
        imagePaths.removeAll(imagePaths);
        File file = new File(Environment.getExternalStorageDirectory(), "/PhotoClocks/");
        if(file.isDirectory()) {
            photoFiles = file.listFiles();
            // listFiles gives null when the folder can't be read, as without storage permission.
            if(photoFiles == null)
                photoFiles = new File[0];

            // Sorts newest first: the larger lastModified comes earlier. Arrays.sort on objects is
            // stable, so files with equal times keep their listing order.
            Arrays.sort(photoFiles, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    if(f1.lastModified() > f2.lastModified())
                        return -1;
                    else if (f1.lastModified() < f2.lastModified())
                        return 1;
                    else
                        return 0;
                }

            });
            for(File f : photoFiles) {
                imagePaths.add(f.getAbsolutePath());
            }
        }
        // emptyView is static and null until a fragment has made its view. The catch stops that
        // from ending the call.
        try {
            if(imagePaths.size()==0 && emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        catch (NullPointerException e) {
            Log.e("e","e"+e);
        }
    }

    /**
     * addRandomItems() fills the lists with the photo indices and inserts a randomly
     * chosen native ad at every adInterval-th position of the grid
     *
     * @param size number of photos
     */
    private void addRandomItems(int size) {
        /**
         * This loop is filling the arrayList with defined size
         */
        for (int i = 0; i < size; i++) {
            // items starts as plain photo indices. positions is kept parallel to it: each entry is
            // the imagePaths index for that row, and ad rows get 0.
            items.add(i);
            positions.add(i, i);
        }

        /**
         * This loop inserts an ad item into the arrayList
         * for every nth position when i is a multiple of adInterval
         */
        Random random = new Random();
        // items.size() grows as ads are inserted, so the loop also visits shifted entries. With 20
        // photos and adInterval 13, ads go in at 0 and 13, photos 0-11 sit at 1-12, photos 12-19
        // sit at 14-21, and there are 22 rows in all. With no photos the loop never runs and no ad
        // is added.
        for (int i = 0; i < items.size(); i++) {

            if (i % adInterval == 0) {
                // nextInt needs nativeAdCount > 0. setupGrid sets nativeAdCount from
                // nativeAds.size() and only calls this method when it is positive.
                items.add(i, SplashScreenActivity.nativeAds.get(random.nextInt(nativeAdCount)));
                positions.add(i, 0);
            }
        }
    }

    /**
     * Uses the same layout as addRandomItems, but every ad slot holds the single
     * FrontActivity.currentPopupNativeAd.
     */
    private void addDefaultItems(int size) {
        /**
         * This loop is filling the arrayList with defined size
         */
        for (int i = 0; i < size; i++) {
            items.add(i);
            positions.add(i, i);
        }

        /**
         * This loop inserts an ad item into the arrayList
         * for every nth position when i is a multiple of adInterval
         */
        for (int i = 0; i < items.size(); i++) {

            if (i % adInterval == 0) {
                items.add(i, FrontActivity.currentPopupNativeAd);
                positions.add(i, 0);
            }
        }
    }

    /**
     * Sets up the GridLayout and RecyclerView with some parameters
     * and initializes the CreationsAdapter and sets the same to the grid
     * @param photoCount number of photos to show
     */
    public void setupGrid(int photoCount) {

        items.clear();
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        // Decides which branch runs, and is the upper bound for the random ad pick.
        nativeAdCount = SplashScreenActivity.nativeAds.size();

        GridLayoutManager gridLayoutManager;
        if(nativeAdCount>0) {
            addRandomItems(photoCount);
            galleryAdapter = new CreationsAdapter(this, items, positions);
            gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
            // Photos take one of the two columns and ad rows span both. getItemViewType only
            // returns 0 or 1, so the default case is never reached.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (galleryAdapter.getItemViewType(position)) {
                        case 0:
                            return 1;

                        case 1:
                            return 2;

                        default:

                            return -1;
                    }
                }
            });
        }
        else  {
            // With no loaded native ads, the grid waits until FrontActivity.exitAdDismissed is
            // set. Until then the empty-state adapter is shown and the method returns early.
            if (!FrontActivity.exitAdDismissed) {
                adapter = new EmptyStateAdapter(this.getContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                return;
            }
            addDefaultItems(photoCount);
            galleryAdapter = new CreationsAdapter(this, items, positions);
            gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (galleryAdapter.getItemViewType(position)) {
                        case 0:
                            return 1;

                        case 1:
                            return 2;

                        default:

                            return -1;
                    }
                }
            });
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(galleryAdapter);
    }

    /**
     * Loads the paths once the views are found, so that an empty folder shows textempty. The grid
     * is only built when storage permission is held; otherwise the empty-state adapter is shown.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.sdcard);
        emptyView = (TextView)view.findViewById(R.id.textempty);
        loadImagePaths();
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        if (BackgroundResources.hasStoragePermission(getContext())) {
            setupGrid(imagePaths.size());
        }
        else {
            adapter = new EmptyStateAdapter(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one PermissionHelper uses. This only shows a toast and does not
        // rebuild the grid.
        if (requestCode == 1) {
            // Request for storage permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted.
                Toast.makeText(getContext(), "Storage Permission granted.", Toast.LENGTH_SHORT).show();
            } else {
                // Permission request was denied.
                Toast.makeText(getContext(), "Storage Permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
