/*
 * Starts LoginActivity with no stored token and checks that it shows the login button and does not
 * finish. It then draws the window into a bitmap and saves it as target/screen.png, using
 * Robolectric's native graphics mode so the drawing is real.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sellano.carsdirectdx.ui.activity.LoginActivity;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launcher with no stored token shows the login screen. It is also the README's start
 * command: the screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherWithoutTokenShowsLogin() throws Exception {
        // Clearing preferences removes any token left by earlier tests, since a stored token would
        // forward to home.
        AppSharePreferences.getInstance().clear();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.button_login));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, which setup has measured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen is in " + file);
        // Not finishing shows the launcher stayed on login instead of forwarding to home.
        assertEquals(false, activity.isFinishing());
    }
}
