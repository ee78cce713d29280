/*
 * Builds one Retrofit RestAdapter, caches it for the whole app and makes ApiService proxies from
 * it. getOrCreateAdapter creates the adapter once under a lock, and onNewServerDetect drops it so
 * that the next call rebuilds it against whatever ServerUrls.getBaseUrl returns at that time.
 */
package ru.zallalio.api;

import android.content.Context;

import java.lang.reflect.Modifier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.server.ServerUrls;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class ApiFactory
{
    /**
     * Volatile, so a thread that sees a non-null adapter outside the lock also sees it fully
     * built.
     */
    public static volatile RestAdapter   sRestAdapter;
    public static ApiService getBackendService(Context context)
    {
        return getOrCreateAdapter(context).create(ApiService.class);
    }
    /**
     * Ленивое создание общего REST-адаптера (двойная проверка).
     */
    public static RestAdapter getOrCreateAdapter(Context context)
    {
        RestAdapter adapter = sRestAdapter;
        if (adapter == null)
        {
            synchronized (ApiFactory.class)
            {
                adapter = sRestAdapter;
                if (adapter == null)
                {
                    RestAdapter.Builder builder = new RestAdapter.Builder();
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
                    gsonBuilder.serializeNulls();
                    final Gson gson = gsonBuilder.create();

                    builder.setConverter(new GsonConverter(gson));
                    builder.setEndpoint(ServerUrls.getBaseUrl());
                    builder.setLogLevel(RestAdapter.LogLevel.BASIC);
                    adapter = builder.build();
                    sRestAdapter = adapter;
                }
            }
        }

        return adapter;
    }

    /**
     * Adapters and proxies already handed out keep the old endpoint; only later getOrCreateAdapter
     * calls pick up the new one.
     */
    public static void onNewServerDetect()
    {
        sRestAdapter = null;
    }
}
