// Stands in for the app's request queue holder (shortened name j): one real Volley RequestQueue
// per process. Volley's own HTTP stacks need org.apache.http, which API 35 no longer carries, so
// the queue's Network here is a small HttpURLConnection one.
package com.a.a.a;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class j {
	private static j instance;
	private final RequestQueue queue;

	private j(Context context) {
		File cache = new File(context.getCacheDir(), "volley");
		queue = new RequestQueue(new DiskBasedCache(cache), new Network() {
			@Override
			public NetworkResponse performRequest(Request<?> request) throws VolleyError {
				long start = System.currentTimeMillis();
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
					c.setConnectTimeout(request.getTimeoutMs());
					c.setReadTimeout(request.getTimeoutMs());
					c.setUseCaches(false);
					for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
						c.addRequestProperty(h.getKey(), h.getValue());
					}
					int status = c.getResponseCode();
					InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
						in.close();
					}
					Map<String, String> headers = new HashMap<String, String>();
					for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
						if (h.getKey() != null) headers.put(h.getKey(), h.getValue().get(0));
					}
					NetworkResponse response = new NetworkResponse(status, body.toByteArray(), headers,
							false, System.currentTimeMillis() - start);
					if (status < 200 || status > 299) throw new ServerError(response);
					return response;
				} catch (IOException e) {
					throw new NetworkError(e);
				}
			}
		});
		queue.start();
	}

	public static synchronized j a(Context context) {
		if (instance == null) instance = new j(context.getApplicationContext());
		return instance;
	}

	/** adds the request to the queue */
	public void a(Request<?> request) {
		queue.add(request);
	}
}
