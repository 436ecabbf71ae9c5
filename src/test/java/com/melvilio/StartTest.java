/*
 * Drives the app from its launcher to the home tab and renders the window to a PNG, with helpers
 * inherited from AppTestBase. The launcher class is found at run time from the package manager and
 * not named in the test, so the manifest decides which screen starts first.
 */
package com.melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.melvilio.activity.base.MainActivity;
import com.melvilio.activity.fragment.FragmentHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the manifest's launcher, followed to the main screen with its home tab loaded from the
 * backend; prints the texts on screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheHomeTabFilledFromTheBackend() throws Exception {
        // Null when the manifest declares no launcher for the package, which would stop the test
        // with a NullPointerException on the next line.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvilio");
        Class<? extends Activity> loading = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Intent main = nextStarted(Robolectric.buildActivity(loading, launcher).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = start(MainActivity.class, main);
        FragmentHome home = fragment(activity, "home");
        final ListView stores = view(home, R.id.home_list_view);
        final ListView comments = view(home, R.id.home_commend_listview);
        // Both lists fill from the backend asynchronously, so the test waits for at least one
        // store row and exactly six comments.
        waitFor(() -> stores.getCount() > 0 && comments.getCount() == 6);
        click(activity, R.id.im_guide);
        click(activity, R.id.im_guide);
        View screen = activity.getWindow().getDecorView();
        System.out.println(texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The relative path resolves against the working directory, so target/ must exist or
            // the stream throws; a false from compress fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
