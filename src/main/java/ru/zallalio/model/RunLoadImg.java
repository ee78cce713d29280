/*
 * Downloads an image on a background thread through Glide at its original size, waits until the
 * file is in Glide's cache, and then calls save on the input object.
 */
package ru.zallalio.model;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class RunLoadImg<T> extends AsyncTask<InputParamsLoad<T>, Void, Void> {

    public final String TAG = "ASYNC_IMG_LOAD";

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(InputParamsLoad<T>... inputParams) {

        // Only the first argument is used, and any further ones passed to execute are ignored.
        final InputParamsLoad<T> inputData = inputParams[0];

        try {
            FutureTarget<File> future = Glide.with(inputData.context).load(inputData.url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            try {
                // Blocks the background thread until the download finishes or fails.
                File cacheFile = future.get();
                String path = cacheFile.getName();
                inputData.save();

                // освобождаем запрос загрузки
                future.clear();

            } catch (Exception e) {
                // Any failure is printed and leaves inputData unsaved; the request is released
                // all the same.
                e.printStackTrace();
                future.clear();
                return null;
            }
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
