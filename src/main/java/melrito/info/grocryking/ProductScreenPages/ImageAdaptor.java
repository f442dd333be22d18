/*
 * Creates a new ImageView for each page and lets Picasso fill it in the background, showing the
 * placeholder until the image arrives. The view itself serves as the page key, so lookup compares
 * identity and destroy removes that same view.
 */
package melrito.info.grocryking.ProductScreenPages;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import melrito.info.grocryking.R;

import com.squareup.picasso.Picasso;

/**
 * Pages through a product's images, one ImageView per image URL.
 */
public class ImageAdaptor extends PagerAdapter {
    Context context;
    String[] images;

    public ImageAdaptor(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the ImageView it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // Each position loads its own URL; a bad URL leaves the placeholder visible.
        Picasso.with(context).load(images[position]).placeholder(R.drawable.placeholderfood).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
