package app.ui.pager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zallalio.R;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.otto.Subscribe;

import java.util.List;

import app.model.value.IntArgCount;
import app.model.value.IntArgSize;
import app.core.util.EventBus;

import ru.zallalio.model.Advertisement;

/**
 * Pager of each ad's bigger image. It keeps each page's curtain view so that drag events from the
 * EventBus can show or hide it.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public Context context;
    public List<Advertisement> advertisements;
    public SparseArray<View> curtains = new SparseArray<>();

    public ImagePagerAdapter(Context context, List<Advertisement> advertisements) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.advertisements = advertisements;
        Glide.get(this.context).clearMemory();

        // The fragment showing the pager unregisters it when it replaces it or is destroyed.
        EventBus.bus.register(this);
    }

    @Override
    public int getCount() {
        return advertisements.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // object is the LinearLayout returned from instantiateItem(), so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DiskCacheStrategy strategy = DiskCacheStrategy.SOURCE;
        View itemView = inflater.inflate(R.layout.pi_lock, container,
                false);

        Glide.get(context).clearMemory();
        // Shrink the memory cache and the bitmap pool to the LOW category
        Glide.get(context).setMemoryCategory(MemoryCategory.LOW);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        // Any load failure is printed and swallowed, so the page is still added without an image.
        try {
            if (advertisements.get(position) != null && advertisements.get(position).getImageBiggerUrl() != null) {
                String url = advertisements.get(position).getImageBiggerUrl();
                if (url != null) {
                    if (url.contains(".gif")) {
                        // Load the image as an animated GIF request
                        Glide.with(context).load(url).asGif()
                                .dontAnimate()
                                .diskCacheStrategy(strategy)
                                .skipMemoryCache(true)
                                .into(imageView);
                    } else {
                        Glide.with(context).load(url)
                                .dontAnimate()
                                .diskCacheStrategy(strategy)
                                .skipMemoryCache(true)
                                .into(imageView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(itemView);
        // Curtains are kept by page position until destroyItem(), so a drag event index, which is
        // the pager's current item, finds the shown page's own curtain.
        curtains.put(position, itemView.findViewById(R.id.curtain));

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
        curtains.remove(position);
    }

    @Subscribe
    public void onEndDrag(IntArgCount intArgCount) {
        // A position whose page is not instantiated has no curtain and is ignored.
        if (curtains.get(intArgCount.count) != null) {
            curtains.get(intArgCount.count).setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onStartDrag(IntArgSize intArgSize) {
        if (curtains.get(intArgSize.size) != null) {
            curtains.get(intArgSize.size).setVisibility(View.VISIBLE);
        }
    }
}
