/*
 * Runs the launcher activity under Robolectric and checks that it starts HomePagerActivity. It
 * then builds that screen from the captured intent and waits until its tab layout holds tabs.
 * Finally it walks the visible view tree to print every non-empty text and renders the window to a
 * PNG. Rendering real pixels relies on the native graphics mode and the fixed 360x640 dp xhdpi
 * screen set in the annotations.
 */
package com.renleto.dragondelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way the host does: the launcher, then the screen it opens, whose texts are
 * printed and whose picture is saved as target/start-screen.png. The README's start command runs
 * it against the backend it started (the setting "api.host"); else the test starts its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherOpensHomeWithItsDrawer() throws Exception {
        if (System.getProperty("api.host") == null) {
            TestBackend.start();
        }
        Activity launcher = Robolectric.buildActivity(FristStartActivity.class).setup().get();
        // Robolectric records started activities instead of launching them; this reads the one the
        // launcher started.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomePagerActivity.class.getName(), next.getComponent().getClassName());
        // Passing the captured intent gives the home screen the same extras the launcher set.
        Activity home = Robolectric.buildActivity(HomePagerActivity.class, next).setup().get();
        TabLayout carTypes = home.findViewById(R.id.tabStyle);
        // The tabs depend on a backend response, so the test waits on this condition before
        // asserting.
        TestBackend.idleUntil(() -> carTypes.getTabCount() > 0);
        assertTrue(carTypes.getTabCount() > 0);
        assertNotNull(home.findViewById(R.id.drawerLayout));
        View root = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + home.getClass().getSimpleName() + ":" + texts);
        // setup has laid out the decor view, so its size gives the bitmap dimensions.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist, which fails the test.
        try (FileOutputStream out = new FileOutputStream(new File("target/start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are printed,
        // each on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
