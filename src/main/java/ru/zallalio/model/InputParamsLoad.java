/*
 * Bundles what one image load needs: a context, a model object, whether to wait, and the image URL
 * taken from that object when it is built. Each constructor calls initUrl, which picks the URL
 * getter by the object's runtime type, so url is set once the object exists. save() marks the
 * object as a pending "update" with synchronization status 0 and persists it, but only when wait
 * is true.
 */
package ru.zallalio.model;

import android.content.Context;

import com.bumptech.glide.request.RequestListener;

public class InputParamsLoad<T> {
    public static final String TAG = "ASYNC_IMG_LOAD";

    public Context context;
    public T object;
    public String url;
    /**
     * Read only by initUrl for an Advertisement, where it chooses the bigger image URL over the
     * normal one.
     */
    public boolean isBigUrl;
    /**
     * Gates save(): when false, save() writes nothing for any type.
     */
    public boolean wait;
    public RequestListener listener;


    /**
     * The type checks are independent, and the types shown here are separate classes, so at most
     * one matches; a null object or any other type leaves url null.
     */
    private void initUrl() {
        if (object instanceof Advertisement) {
            url = isBigUrl ? ((Advertisement) object).getImageBiggerUrl() : ((Advertisement) object).getImageUrl();
        }
        if (object instanceof Category) {
            url = ((Category) object).getImageUrl();
        }
        if (object instanceof Company) {
            url = ((Company) object).getImageUrl();
        }
        if (object instanceof Interests) {
            url = ((Interests) object).getUrl();
        }
        if (object instanceof Notification) {
            url = ((Notification) object).getImageUrl();
        }
        if (object instanceof ServiceMessages) {
            url = ((ServiceMessages) object).getIconUrl();
        }
    }

    /**
     * Each branch needs both a matching type and wait, so with wait false this method has no
     * effect.
     */
    public void save() {
        if (object instanceof Advertisement && wait) {
            ((Advertisement) object).setQuery("update");
            ((Advertisement) object).setSynchronizationStatus(0);
            ((Advertisement) object).setDatetimeGet(System.currentTimeMillis() / 1000);
            ((Advertisement) object).save();
        }
        if (object instanceof Category && wait) {
            ((Category) object).setQuery("update");
            ((Category) object).setSynchronizationStatus(0);
            ((Category) object).save();
        }
        if (object instanceof Company && wait) {
            ((Company) object).setQuery("update");
            ((Company) object).setSynchronizationStatus(0);
            ((Company) object).save();
        }
        if (object instanceof Interests && wait) {
            ((Interests) object).setQuery("update");
            ((Interests) object).setSynchronizationStatus(0);
            ((Interests) object).save();
        }
        if (object instanceof Notification && wait) {
            ((Notification) object).setQuery("update");
            ((Notification) object).setSynchronizationStatus(0);
            ((Notification) object).save();
        }
        if (object instanceof ServiceMessages && wait) {
            ((ServiceMessages) object).setQuery("update");
            ((ServiceMessages) object).setSynchronizationStatus(0);
            ((ServiceMessages) object).save();
        }
    }

    public InputParamsLoad(Context context, T object, boolean isBigUrl, boolean wait) {
        this.context = context;
        this.object = object;
        this.isBigUrl = isBigUrl;
        this.wait = wait;
        initUrl();
    }

    /**
     * isBigUrl is not assigned here and keeps its default false, so an Advertisement gets its
     * normal image URL.
     */
    public InputParamsLoad(Context context, T object, boolean wait) {
        this.context = context;
        this.object = object;
        this.wait = wait;
        initUrl();
    }
}
