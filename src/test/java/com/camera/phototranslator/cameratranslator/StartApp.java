/*
 * Walks the view tree depth first and prints each TextView that has a visible rect on screen. It
 * then draws the whole decor view into an ARGB_8888 bitmap of its laid-out size and writes it as a
 * PNG at quality 100. Native graphics mode makes Robolectric draw real pixels for the image.
 */
package com.camera.phototranslator.cameratranslator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.phototranslator.cameratranslator.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.TranslateServer;

// The README's start, the host's part: the translate stand-in, the app's setting at it, MainActivity as Android
// starts it; prints the texts on the screen and saves it as target/start.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before the activity starts, and so before Const is loaded, because Const reads the
        // property only once.
        System.setProperty("translate.url", new TranslateServer().getUrl());
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        print(screen);
        // Width and height come from the layout pass done during setup().
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // getGlobalVisibleRect is false for views that are not on screen, such as pager pages kept
        // off to the side, so those texts are skipped.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        // The loop condition also handles plain Views, which never enter the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
