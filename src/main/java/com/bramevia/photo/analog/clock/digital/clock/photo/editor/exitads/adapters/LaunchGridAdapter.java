/*
 * Binds ads to cells of the launch grid layout the same way ImageGridAdapter does, but without
 * resizing icons, so the layout's own sizes apply. Each getView call inflates a cell only when
 * none is recycled and sets the ad's name, centered. It then takes the icon from position-indexed
 * drawables when the first ad has no local path, or from each ad's local path otherwise.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.model.ExitAd;

import java.util.ArrayList;

public class LaunchGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ExitAd> ads;
    /**
     * 0 picks the nine-drawable table and the animation, 1 and 2 pick six drawables each, and
     * other values give text only.
     */
    private int mode;

    public LaunchGridAdapter(Context context,
                             ArrayList<ExitAd> ads, int mode) {
        this.context = context;
        this.ads = ads;
        this.mode = mode;
    }
    @Override
    public int getCount() {
        // The list reference is kept, not copied, so the grid reflects later changes to it after
        // notifyDataSetChanged.
        return ads.size();
    }
    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; callers index their own list by position.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Loaded fresh for each cell; only mode 0 attaches it to the icon.
        Animation   animation = AnimationUtils.loadAnimation(context,
                R.anim.rtilt);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.grid_item_launch, parent, false);
        }

        // set value into textview
        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        textView.setText(ads.get(position).getName());
        textView.setGravity(Gravity.CENTER);

        if (mode == 0) {
            imageView.setAnimation(animation);
            // The first ad alone decides the icon source for every cell; with a null local path,
            // positions 0 to 8 map to drawables and later ones get none set.
            if(ads.get(0).getLocalPath()==null){
            if (position == 0) {
                imageView.setImageResource(R.drawable.e1);
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.e2);
            } else if (position == 2) {
                imageView.setImageResource(R.drawable.e3);
            } else if (position == 3) {
                imageView.setImageResource(R.drawable.e4);
            } else if (position == 4) {
                imageView.setImageResource(R.drawable.e5);
            } else if (position == 5) {
                imageView.setImageResource(R.drawable.e6);
            } else if (position == 6) {
                imageView.setImageResource(R.drawable.e7);
            } else if (position == 7) {
                imageView.setImageResource(R.drawable.e8);
            } else if (position == 8) {
                imageView.setImageResource(R.drawable.e9);
            }
            return convertView;
        }
            }else if(mode==1){
            // Same rule with six drawables, for positions 0 to 5.
            if(ads.get(0).getLocalPath()==null){
            if (position == 0) {
                imageView.setImageResource(R.drawable.ll1);
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.ll2);
            } else if (position == 2) {
                imageView.setImageResource(R.drawable.ll3);
            } else if (position == 3) {
                imageView.setImageResource(R.drawable.ll4);
            } else if (position == 4) {
                imageView.setImageResource(R.drawable.ll5);
            } else if (position == 5) {
                imageView.setImageResource(R.drawable.ll6);
            }
            return convertView;
        }
            }else if(mode==2){
            if(ads.get(0).getLocalPath()==null){
            if (position == 0) {
                imageView.setImageResource(R.drawable.ss1);
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.ss2);
            } else if (position == 2) {
                imageView.setImageResource(R.drawable.ss3);
            } else if (position == 3) {
                imageView.setImageResource(R.drawable.ss4);
            } else if (position == 4) {
                imageView.setImageResource(R.drawable.ss5);
            } else if (position == 5) {
                imageView.setImageResource(R.drawable.ss6);
            }
            return convertView;
        }
            }else{
            // Modes outside 0 to 2 keep only the text.
            return convertView;
            }
        // Runs when the first ad has a local path, so every ad's path is parsed as a URI here.
        imageView.setImageURI(Uri.parse(ads.get(position).getLocalPath()));
        return convertView;
    }

}
