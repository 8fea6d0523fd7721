// Stand-in for PdfViewPager's remote pager (es.voghdev.pdfviewpager), which is not served here.
// A ViewPager that downloads the url into the cache dir with OkHttp on a background thread,
// posting progress, success or failure to the listener on the main thread.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RemotePDFViewPager extends ViewPager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(context.getCacheDir(), name == null || name.isEmpty() ? "download.pdf" : name);
        new Thread(() -> download(url, file, listener)).start();
    }

    private void download(String url, File file, DownloadFile.Listener listener) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Empty response for " + url);
            }
            int total = (int) body.contentLength();
            int done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int progress = done;
                    mainHandler.post(() -> listener.onProgressUpdate(progress, total));
                }
            }
            int size = done;
            mainHandler.post(() -> listener.onProgressUpdate(size, total < 0 ? size : total));
            mainHandler.post(() -> listener.onSuccess(url, file.getAbsolutePath()));
        } catch (Exception e) {
            mainHandler.post(() -> listener.onFailure(e));
        }
    }
}
