package com.jaldalin.smweather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jaldalin.weatherserver.WeatherServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;

import static org.junit.Assert.assertTrue;

/**
 * The start command (README "Running the app"): starts the weather stand-in on the app's default
 * port 8686 (or uses one already running there), runs the app from the manifest's launcher into
 * the main screen, adds the city given as -Dcity (default 北京) as a user does, waits for its
 * weather, writes target/screen.png and prints the texts on screen. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w400dp-h860dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        HttpServer server = null;
        try {
            server = WeatherServer.start(8686);
        } catch (BindException e) {
            System.out.println("weather stand-in already on port 8686");
        }
        try {
            MainScreen screen = MainScreen.launch();
            screen.addCity(System.getProperty("city", "北京"));
            assertTrue("no weather arrived", screen.waitForWeather());

            View root = screen.activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
            for (String text : MainScreen.shownTexts(screen.activity)) {
                System.out.println(text);
            }
        } finally {
            if (server != null) {
                server.stop(0);
            }
        }
    }
}
