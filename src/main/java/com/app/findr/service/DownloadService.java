package com.app.findr.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.app.findr.methods.Method;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one file per intent on the IntentService worker thread, then reports progress 100 to
 * the supplied receiver, or DOWNLOAD_FAILED when the download failed.
 */
public class DownloadService extends IntentService {
    /**
     * Result code the receiver must match to recognise the completion message.
     */
    public static final int UPDATE_PROGRESS = 8344;
    /**
     * Result code for a download that failed; no file is left behind for it.
     */
    public static final int DOWNLOAD_FAILED = 8345;
    public DownloadService() {
        super("DownloadService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        String type = intent.getStringExtra("type");

        ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");
        File target = null;
        try {
            // A null "type" extra throws here; only "video" selects the video directory and .mp4,
            // anything else is saved as .jpg.
            if (type.equals("video")) {
                target = fileInside(Method.VIDEODIRECTORY_RECIEVED, name + ".mp4");
            }else {
                target = fileInside(Method.IMAGE_RECIEVED, name + ".jpg");
            }

            URL url = new URL(urlToDownload);
            URLConnection connection = url.openConnection();
            connection.connect();
            // The length is read but not used, so no partial progress is reported.
            connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(connection.getInputStream());

            OutputStream output = new FileOutputStream(target);


            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A part-written file would pass for a downloaded one, so it goes.
            if (target != null) {
                target.delete();
            }
            receiver.send(DOWNLOAD_FAILED, new Bundle());
            return;
        }

        // Reached only after a complete download.
        Log.d("MyService", "Done");

        Bundle resultData = new Bundle();
        resultData.putInt("progress", 100);
        receiver.send(UPDATE_PROGRESS, resultData);
    }

    /**
     * Builds baseDir/fileName and rejects any name whose canonical path leaves baseDir, e.g.
     * "../x" resolving to the parent directory.
     */
    private static File fileInside(String baseDir, String fileName) throws IOException {
        String basePath = new File(baseDir + "/").getCanonicalPath();
        // Appending the separator keeps "/data/img" from accepting "/data/img2/x" as a prefix
        // match.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        File target = new File(baseDir + "/" + fileName);
        if (!target.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return target;
    }

}
