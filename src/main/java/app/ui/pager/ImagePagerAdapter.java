package app.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zallalio.R;

import j.b.a.j_2;
import j.b.a.l_2;
import j.b.a.o;
import j.b.a.s.i.b;
import j.b.a.s.i.n.i_2;
import j.b.a.y.h_2;

import java.util.ArrayList;
import java.util.List;

import app.model.value.IntArgCount;
import app.model.value.IntArgSize;
import app.core.util.EventBus;

import ru.zallalio.model.Advertisement;

/**
 * Pager of each ad's bigger image. It keeps each page's curtain view so that drag events from the
 * EventBus can show or hide it.
 */
public class ImagePagerAdapter extends h.b0.a.a {
    public LayoutInflater inflater;
    public Context context;
    public List<Advertisement> advertisements;
    public List<View> curtains = new ArrayList<>();

    public ImagePagerAdapter(Context context, List<Advertisement> advertisements) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.advertisements = advertisements;
        j_2.e(this.context).d();

        EventBus.bus.d(this);
    }

    @Override
    public int g() {
        return advertisements.size();
    }

    @Override
    public boolean l(View view, Object object) {
        // object is the LinearLayout returned from k(), so identity comparison is enough.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object k(ViewGroup container, int position) {
        b strategy = b.SOURCE;
        View itemView = inflater.inflate(R.layout.pi_lock, container,
                false);

        j_2.e(context).d();
        // Shrink the memory cache and the bitmap pool to the LOW category
        j_2 glide = j_2.e(context);
        l_2 category = l_2.LOW;
        h_2.a();
        i_2 memoryCache = glide.d_3;
        float multiplier = category.a;
        j.b.a.y.e lruCache = (j.b.a.y.e) memoryCache;
        if (multiplier < 0.0F) {
            throw new IllegalArgumentException("Multiplier must be >= 0");
        }
        // The new cache limit is round(c * multiplier), e.g. 100 * 0.5 gives 50.
        lruCache.d(lruCache.b_3 = Math.round(lruCache.c * multiplier));
        glide.c_3.c(category.a);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        // Any load failure is printed and swallowed, so the page is still added without an image.
        try {
            if (advertisements.get(position) != null && advertisements.get(position).getImageBiggerUrl() != null) {
                String url = advertisements.get(position).getImageBiggerUrl();
                if (url != null) {
                    if (url.contains(".gif")) {
                        // Load the image as an animated GIF request
                        o requestManager = j_2.h(context);
                        j.b.a.d request = requestManager.c(url);
                        o.b optionsApplier = request.v;
                        j.b.a.f gifRequest = new j.b.a.i_2<>(request, request.t, optionsApplier);
                        o.a defaultOptions = requestManager.f;
                        if (defaultOptions != null) {
                            defaultOptions.a(gifRequest);
                        }
                        gifRequest.a(j.b.a.w.h.e.b);
                        gifRequest.q = strategy;
                        gifRequest.m = false;
                        gifRequest.e(imageView);
                    } else {
                        j.b.a.d request = j_2.h(context).c(url);
                        request.a(j.b.a.w.h.e.b);
                        request.q = strategy;
                        request.m = false;
                        request.e(imageView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(itemView);
        // Curtains are appended in instantiation order and never removed in d(). Drag event
        // indexes refer to that order, not to page position.
        curtains.add(itemView.findViewById(R.id.curtain));

        return itemView;
    }

    @Override
    public void d(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @j.g.a.h_2
    public void onEndDrag(IntArgCount intArgCount) {
        // The index must be below the list size, e.g. with 3 curtains an event count of 3 is
        // ignored.
        if (curtains.size() >= intArgCount.count + 1) {
            curtains.get(intArgCount.count).setVisibility(View.GONE);
        }
    }

    @j.g.a.h_2
    public void onStartDrag(IntArgSize intArgSize) {
        if (curtains.size() >= intArgSize.size + 1) {
            curtains.get(intArgSize.size).setVisibility(View.VISIBLE);
        }
    }
}
