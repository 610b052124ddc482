/*
 * Fills each grid cell with an ad's name and an icon, choosing the icon source and size by the
 * mode given at construction. The constructor reads the screen's display metrics once, and getView
 * uses their width to size the icon as a square. The first ad's local path decides the icon source
 * for the whole list. When it is null, every cell gets a bundled drawable picked by its position;
 * otherwise each cell loads its own ad's local path as a URI.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.model.ExitAd;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<ExitAd> ads;
    /**
     * Selects the icon set and size in getView: 0, 1 and 2 each have their own drawable table, and
     * any other value leaves cells with text only.
     */
    int mode;
    /**
     * Filled once in the constructor; only widthPixels is read, to size the icons.
     */
    private final DisplayMetrics metrics;
    /**
     * Reloaded on every getView call and attached to the icon only in mode 0.
     */
    private Animation animation;
    public ImageGridAdapter(Context context, ArrayList<ExitAd> ads, int mode) {
        this.context = context;
        this.ads = ads;
        this.mode=mode;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);


        metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
    }
    @Override
    public int getCount() {
        // The row count follows the list reference kept by the constructor, which is not copied,
        // so changes to that list show after notifyDataSetChanged.
        return ads.size();
    }
    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always 0, so a click handler must read the ad from its own
        // list by position.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        animation = AnimationUtils.loadAnimation(context,
                R.anim.rtilt);
        // A recycled cell keeps its earlier image and layout params until the branches below
        // overwrite them.
        if (convertView == null ) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
        }

        // set value into textview
        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        textView.setText(ads.get(position).getName());
        textView.setGravity(Gravity.CENTER);

        if(mode==0){
            imageView.setAnimation(animation);
            // The icon is a square a quarter of the screen width; for example, a 1080 px wide
            // screen gives 270 x 270.
            imageView.getLayoutParams().width=metrics.widthPixels/4;
            imageView.getLayoutParams().height=metrics.widthPixels/4;
            // Only the first ad is checked, so a null local path on it switches every cell to
            // bundled drawables; positions past 8 get no image set.
            if(ads.get(0).getLocalPath()==null){
                if(position==0){
                    imageView.setImageResource(R.drawable.e1);
                }else if(position==1){
                    imageView.setImageResource(R.drawable.e2);
                }else if(position==2){
                    imageView.setImageResource(R.drawable.e3);
                }else if(position==3){
                    imageView.setImageResource(R.drawable.e4);
                }else if(position==4){
                    imageView.setImageResource(R.drawable.e5);
                }else if(position==5){
                    imageView.setImageResource(R.drawable.e6);
                }else if(position==6){
                    imageView.setImageResource(R.drawable.e7);
                }else if(position==7){
                    imageView.setImageResource(R.drawable.e8);
                }else if(position==8){
                    imageView.setImageResource(R.drawable.e9);
                }
                return convertView;
            }
        }else if(mode==1){
            // Modes 1 and 2 use a sixth of the width, 180 px on a 1080 px screen, and have six
            // drawables each.
            imageView.getLayoutParams().height=metrics.widthPixels/6;
            imageView.getLayoutParams().width=metrics.widthPixels/6;
            if(ads.get(0).getLocalPath()==null){
                if(position==0){
                    imageView.setImageResource(R.drawable.ll1);
                }else if(position==1){
                    imageView.setImageResource(R.drawable.ll2);
                }else if(position==2){
                    imageView.setImageResource(R.drawable.ll3);
                }else if(position==3){
                    imageView.setImageResource(R.drawable.ll4);
                }else if(position==4){
                    imageView.setImageResource(R.drawable.ll5);
                }else if(position==5){
                    imageView.setImageResource(R.drawable.ll6);
                }
                return convertView;
            }
        }else if(mode==2){
            imageView.getLayoutParams().height=metrics.widthPixels/6;
            imageView.getLayoutParams().width=metrics.widthPixels/6;
            if(ads.get(0).getLocalPath()==null){
                if(position==0){
                    imageView.setImageResource(R.drawable.ss1);
                }else if(position==1){
                    imageView.setImageResource(R.drawable.ss2);
                }else if(position==2){
                    imageView.setImageResource(R.drawable.ss3);
                }else if(position==3){
                    imageView.setImageResource(R.drawable.ss4);
                }else if(position==4){
                    imageView.setImageResource(R.drawable.ss5);
                }else if(position==5){
                    imageView.setImageResource(R.drawable.ss6);
                }
                return convertView;
            }
        }else{
            // Unknown modes return after setting the text, with no sizing or image.
            return convertView;
        }
        // Reached only when the first ad has a local path; each ad's own path is then parsed as a
        // URI and loaded into the image view.
        imageView.setImageURI(Uri.parse(ads.get(position).getLocalPath()));
        return convertView;
    }

}
