/*
 * The host's part of starting the app here: Robolectric stands in for the Android device. Like Android, it
 * creates the Application named in the manifest (AppDelegate) and the content providers it declares, starts
 * the launcher activity and then each activity the app starts, printing which activity shows with its visible
 * texts and writing a PNG of each screen to target/. Before that it starts the server replacement
 * (stubserver.StubServer) and points the app's server-address setting at it. Run with the README's start command.
 */
package host;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        stubserver.StubServer server = stubserver.StubServer.start(Integer.getInteger("port", 0));
        RuntimeEnvironment.getApplication().getSharedPreferences("app_state", 0).edit()
                .putString("server_url", server.baseUrl()).commit();
        // An installed app always carries its signing certificate; Robolectric's package has none.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        // Android creates the content providers the manifest declares when the app starts; Robolectric does not.
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent next = new Intent(RuntimeEnvironment.getApplication(), ru.zallalio.activity.enter.LauncherActivity.class);
        int screen = 0;
        // The walk stops after ten screens, whereas a device keeps showing screens for as long as
        // the app starts them.
        while (next != null && screen < 10) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            next = null;
            // Waits up to 200 rounds of idling and 50 ms sleeps (about ten seconds of sleep) for
            // the next start; on a device the next activity simply appears whenever it is started.
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) next = shadowOf(activity).getNextStartedActivity();
                if (next == null) Thread.sleep(50);
            }
            show(activity, ++screen);
            // An intent with no component ends the walk, whereas Android would resolve such an
            // implicit intent to a matching activity.
            if (next != null && next.getComponent() == null) next = null;
        }
        server.stop();
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("  texts: " + texts);
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (t != null && t.length() > 0) texts.add(t.toString());
            else if (hint != null && hint.length() > 0) texts.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
