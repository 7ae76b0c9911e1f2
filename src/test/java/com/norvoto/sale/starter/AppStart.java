package com.norvoto.sale.starter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norvoto.sale.starter.patch.ui.Main;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, the way the host runs it: the launcher Main against the server stand-in, then
 * where Main goes on to; saves what that screen shows as target/app-start.png. Run by the README's
 * start command (excluded from the test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends JobTest {

    @Test
    public void start() throws Exception {
        Main main = start(new Intent(Intent.ACTION_MAIN).setClassName("com.norvoto.sale.starter", Main.class.getName()));
        Activity shown = next();
        // A screen that passes straight on (the welcome page when nothing else is to show) finishes.
        while (shown.isFinishing()) {
            shown = next();
        }
        idle(3000);
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's first screen (" + shown.getClass().getSimpleName() + ") is in " + png);
    }
}
