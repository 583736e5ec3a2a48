/*
 * IntentService that copies one file on its worker thread in 1 KB chunks, then reports to the
 * caller's ResultReceiver. Queued intents are handled one at a time, in the order they arrive.
 */
package com.app.findr.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.app.findr.methods.Method;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps a copy of a sent image: copies the file at extra "uri" to IMAGE_SENT/<name>.jpg on the
 * worker thread, then reports progress 100 to the receiver, as DownloadService does.
 */
public class SaveService extends IntentService {

    public static final int UPDATE_PROGRESS = 8344;

    public SaveService() {
        super("SaveService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String path = intent.getStringExtra("uri");
        String name = intent.getStringExtra("name");
        // The caller must put a ResultReceiver under "receiver"; the send at the end uses it
        // directly.
        ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");
        try {
            InputStream input = new FileInputStream(new File(path));
            // Reading Method.IMAGE_SENT runs Method's static initializer on first use, which sets
            // the folder path. A file with the same name is overwritten.
            OutputStream output = new FileOutputStream(new File(Method.IMAGE_SENT, name + ".jpg"));
            byte data[] = new byte[1024];
            int count;
            // read returns -1 only at end of file, and may return fewer than 1024 bytes, so only
            // count bytes are written.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("SaveService", "Done");

        Bundle resultData = new Bundle();
        resultData.putInt("progress", 100);
        // Runs after the try block, so the receiver gets progress 100 both when the copy succeeds
        // and when it ends in an IOException.
        receiver.send(UPDATE_PROGRESS, resultData);
    }
}
