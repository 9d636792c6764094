// Stand-in for the xUtils 2.x library's HttpUtils: file downloads over HttpURLConnection, three at a time.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Saves url into target. With autoResume an existing part is continued through a Range request.
	 * Callbacks run on the main thread; none runs once the handler is cancelled.
	 */
	public static HttpHandler<File> download(final String url, final String target, final boolean autoResume,
			final RequestCallBack<File> callBack) {
		// download is static here, while the library's is an instance method. onStart is never
		// called, and a cancel ends with no callback, where the library calls onCancelled.
		final HttpHandler<File> handler = new HttpHandler<File>();
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(() -> {
			if (handler.isCancelled())
				return;
			File file = new File(target);
			HttpURLConnection conn = null;
			try {
				long done = autoResume && file.exists() ? file.length() : 0;
				conn = (HttpURLConnection) new URL(url).openConnection();
				if (done > 0)
					conn.setRequestProperty("Range", "bytes=" + done + "-");
				int code = conn.getResponseCode();
				if (code >= 300) {
					String msg = code + " " + conn.getResponseMessage();
					main.post(() -> {
						if (!handler.isCancelled())
							callBack.onFailure(new HttpException(msg), msg);
					});
					return;
				}
				if (code != HttpURLConnection.HTTP_PARTIAL)
					done = 0;
				final long total = done + conn.getContentLengthLong();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, done > 0);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while (!handler.isCancelled() && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						final long current = done += n;
						main.post(() -> {
							if (!handler.isCancelled())
								callBack.onLoading(total, current, false);
						});
					}
				} finally {
					out.close();
					in.close();
				}
				main.post(() -> {
					if (!handler.isCancelled())
						callBack.onSuccess(new ResponseInfo<File>(file));
				});
			} catch (IOException e) {
				main.post(() -> {
					if (!handler.isCancelled())
						callBack.onFailure(new HttpException(e.toString()), e.getMessage());
				});
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		});
		return handler;
	}
}
