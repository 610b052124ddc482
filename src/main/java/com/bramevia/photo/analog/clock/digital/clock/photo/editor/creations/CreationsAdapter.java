/*
 * Feeds a two-column gallery grid from a list that mixes photo entries with native ad objects.
 * getItemViewType tells them apart by their type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder either loads the photo file with Glide or fills the ad view through
 * populateNativeAd. Photo paths come from the static PhotoGalleryFragment.imagePaths, so that list
 * must be loaded before binding. Tapping a photo opens ImageViewPager with the photo's index in
 * that list.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.creations;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.NativeAdHolder;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gallery.PhotoGalleryFragment;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class CreationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Grid entries in display order; an entry that is a UnifiedNativeAd is shown as an ad, and
     * anything else is shown as a photo.
     */
    private final List<Object> items;
    /**
     * Parallel to items: at each index it holds the index into PhotoGalleryFragment.imagePaths to
     * show, or 0 under an ad. For three photos with one ad, items is [ad, 0, 1, 2] and positions
     * is [0, 0, 1, 2].
     */
    private final List<Object> positions;
    private final PhotoGalleryFragment fragment;
    /**
     * Static, so each new adapter overwrites it; ItemHolder reads it to convert dp to pixels.
     */
    public static Resources resources;
    DisplayMetrics displayMetrics;

    public CreationsAdapter(PhotoGalleryFragment fragment, List<Object> items, List<Object> positions) {
        this.fragment = fragment;
        this.items = items;
        this.positions = positions;
        // Screen metrics used by ItemHolder to size each photo cell.
        displayMetrics = fragment.getResources().getDisplayMetrics();
        resources = fragment.getResources();
    }

    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Turns on adjustViewBounds for each image the MediaView adds, so the ad image keeps its
        // aspect ratio inside the card.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        TextView headlineView = ((TextView) adView.getHeadlineView());
        headlineView.setText(nativeAd.getHeadline());

        TextView bodyView = ((TextView) adView.getBodyView());
        bodyView.setText(nativeAd.getBody());

        Button callToActionButton = ((Button) adView.getCallToActionView());
        callToActionButton.setText(nativeAd.getCallToAction());

        // Optional assets are hidden with INVISIBLE, which keeps their layout space, so the card
        // has the same shape whether or not an asset is present.
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Binds the ad to the view once every asset view has been filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks an ad; the fragment's span lookup gives type 1 both grid columns and type 0
        // one column.
        if (items.get(position) instanceof UnifiedNativeAd)
            return 1;
        else return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            // Final so the click listener below can capture it; this is the index into imagePaths,
            // not the grid position, which also counts ad entries.
            final int photoPosition = (int) positions.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            Glide.with(fragment).load(PhotoGalleryFragment.imagePaths.get(photoPosition)).into(itemHolder.imageView);
            // FIT_XY stretches the photo to the cell size fixed in ItemHolder rather than keeping
            // its proportions.
            itemHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(fragment.getContext(), ImageViewPager.class);
                    // ImageViewPager reads this extra to pick the same path from imagePaths.
                    intent.putExtra("position", photoPosition);
                    fragment.startActivity(intent);
                }
            });
        } else {
            NativeAdHolder adHolder = (NativeAdHolder) holder;
            UnifiedNativeAd ad = (UnifiedNativeAd) items.get(position);
            populateNativeAd(ad, adHolder.getAdView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than 1 falls through to the photo layout.
        switch (viewType) {
            case 1:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new NativeAdHolder(adView);
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item1, parent, false);
                return new ItemHolder(v);
        }
    }

    /**
     * One photo cell; the caption view is always hidden and the cell size comes from the screen
     * width.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        LinearLayout container;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            textView = (TextView) itemView.findViewById(R.id.textViewgallewryt);
            textView.setVisibility(View.GONE);
            container = (LinearLayout) itemView.findViewById(R.id.hello);
            // The container is optional in the layout; when it is found, its size is set from the
            // screen width less 10 dp. On a 1080 px wide screen at 3x density the padding is 30
            // px, so the cell is 1080/2 - 30 = 510 px wide and 1080*3/4 - 30 = 780 px tall.
            if (container != null) {
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = displayMetrics.widthPixels / 2 - padding;
                params.height = displayMetrics.widthPixels * 3 / 4 - padding;
                container.setLayoutParams(params);
            }
        }
    }
}
