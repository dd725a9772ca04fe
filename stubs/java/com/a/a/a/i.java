// Stands in for Volley's StringRequest (shortened name i): a GET for a string, an adapter over
// the real com.android.volley.toolbox.StringRequest.
package com.a.a.a;

import com.a.a.m;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

public class i extends StringRequest {

	/** The trailing byte only tells this constructor apart; the request is always a GET. */
	public i(String url, final m.b listener, m.a errorListener, byte unused) {
		super(Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.a(response);
			}
		}, null);
	}

	/** Volley's header parser needs org.apache.http, which API 35 no longer carries: decode as UTF-8, no cache entry. */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
	}
}
