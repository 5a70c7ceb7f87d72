/*
 * Remembers which lead ids have been viewed, keeping up to 100 in memory and mirroring the list as
 * a JSON array in an app-private file. loadFile must run before isLeadViewed reflects what earlier
 * sessions stored; until then the list starts empty. setLeadViewed appends new ids, drops the
 * oldest past 100, and rewrites the whole file each time.
 */
package com.sellano.carsdirectdx.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellano.carsdirectdx.DxApplication;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class StorageUtils {
    private static final String FILENAME = "config.txt";
    /**
     * Insertion order is kept, so the head is always the oldest id.
     */
    private static List<Long> viewedLeadIds = new LinkedList<Long>();
    private static Gson gson = new Gson();

    public static boolean isLeadViewed(Long id) {
        return viewedLeadIds.contains(id);
    }

    public static void loadFile() {
        String fileReads = readFromFile();
        Type listType = new TypeToken<List<Long>>() {
        }.getType();
        // An empty string from a missing or empty file makes Gson return null, and so does a file
        // that is not a JSON list of ids: either is replaced by an empty list.
        try {
            viewedLeadIds = gson.fromJson(fileReads, listType);
        } catch (JsonSyntaxException e) {
            viewedLeadIds = null;
        }

        if (viewedLeadIds == null) {
            viewedLeadIds = new LinkedList<Long>();
        }
    }

    /**
     * Joins the lines with no separator, which keeps single-line JSON intact; a missing file logs
     * an error and yields an empty string.
     */
    public static String readFromFile() {
        String ret = "";

        try {
            InputStream inputStream = DxApplication.getContext().openFileInput(FILENAME);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        return ret;
    }

    /**
     * A repeated id causes no change and no write. Example: with 100 ids stored, adding a new one
     * makes 101, so the one at index 0 is removed and 100 remain.
     */
    public static void setLeadViewed(Long id) {
        if (!viewedLeadIds.contains(id)) {
            viewedLeadIds.add(id);
            if (viewedLeadIds.size() > 100) {
                viewedLeadIds.remove(0);
            }

            String stringify = gson.toJson(viewedLeadIds);
            writeToFile(stringify);
        }
    }

    /**
     * MODE_PRIVATE replaces the existing file; a write failure is only logged, and the in-memory
     * list keeps the new id.
     */
    public static void writeToFile(String data) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(DxApplication.getContext().openFileOutput(FILENAME, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }
}
