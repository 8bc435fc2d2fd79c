/*
 * Reads and writes the single cached ad file in the app's private files directory, fetches URL
 * bodies over HttpURLConnection, and loads images with Glide. readFromFile returns "" both when
 * nothing is cached and when reading fails.
 */
package com.lorsaria.notificationhistory.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The cached server-ad JSON, server answers and ad images.
 */
public class FileUtils {
    private static final String AD_FILE = "server_ads.json";

    /**
     * The cached ad JSON, or "" when none was cached.
     */
    public static String readFromFile(Context context) {
        File file = new File(context.getFilesDir(), AD_FILE);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // Decoded as UTF-8 to match writeToFile.
            return new String(readFully(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeToFile(Context context, String json) {
        // FileOutputStream truncates, so each write replaces the whole cache; a failed write is
        // only logged.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), AD_FILE))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs url and returns the body; fails on any error answer.
     */
    public static String readUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws for a status of 400 or more, so an error page never comes back as
        // a body; finally releases the connection either way.
        try (InputStream in = connection.getInputStream()) {
            return new String(readFully(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads 8192-byte chunks until read returns -1, so a body of any length is gathered whole.
        byte[] chunk = new byte[8192];
        for (int read; (read = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }

    /**
     * Loads the logo at url into imageView and puts name into textView.
     */
    public static void loadImage(ImageView imageView, String url, String name, TextView textView, Activity activity) {
        textView.setText(name);
        try {
            // The name is set first, so it shows even when starting the image load throws; such
            // exceptions are only logged.
            Glide.with(activity).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
