/*
 * Each call to sendHttpForm starts its own thread, which runs post. post turns the params map into
 * one URL-encoded body, writes it to address, and reads the whole reply as UTF-8 text. The outcome
 * goes to mHandler as a message, so the Handler's owner gets it on that Handler's looper rather
 * than on the worker thread.
 */
package com.dalnevex.http;

import android.os.Handler;
import android.os.Message;

import com.dalnevex.util.C;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form (application/x-www-form-urlencoded) on a background thread and reports to the
 * handler: C.SUCESS with the reply text on HTTP 200, else C.EXCEPTION with the reason.
 */
public class LGYHttpURLConnection {
	private final Handler mHandler;
	private final String address;
	/**
	 * The worker thread reads this map, so changing it after sendHttpForm races with that read.
	 */
	private final HashMap<String, String> params;

	/**
	 * files: every caller passes null; no upload is sent.
	 */
	public LGYHttpURLConnection(Handler handler, String address, HashMap<String, String> params,
			Map<String, File> files) {
		this.mHandler = handler;
		this.address = address;
		this.params = params;
	}

	/**
	 * Returns at once; calls are not queued, so two calls make two posts running in parallel.
	 */
	public void sendHttpForm() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				post();
			}
		}).start();
	}

	private void post() {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// The separator goes before every pair except the first. For example, {a=1, b=x y}
				// becomes "a=1&b=x+y", with pair order set by the HashMap's iteration.
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent as empty ("b="), while a null key or a null params map
				// throws and ends as C.EXCEPTION.
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(address).openConnection();
			// Connecting and each read wait up to 60 000 ms before throwing, which is then
			// reported as C.EXCEPTION.
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// The body is written as UTF-8 bytes, the same charset URLEncoder used above.
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Only 200 counts as success; any other status, 201 and 204 included, is reported as
			// C.EXCEPTION with text such as "HTTP 500".
			if (conn.getResponseCode() != 200) {
				mHandler.sendMessage(mHandler.obtainMessage(C.EXCEPTION, "HTTP " + conn.getResponseCode()));
				return;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				// readLine drops line ends, so a newline is added after each line; a one-line
				// reply "{}" arrives as "{}\n".
				sb.append(line).append('\n');
			}
			in.close();
			mHandler.sendMessage(mHandler.obtainMessage(C.SUCESS, sb.toString()));
		} catch (Exception e) {
			// String.valueOf gives the exception's class name and message as the EXCEPTION
			// payload.
			mHandler.sendMessage(mHandler.obtainMessage(C.EXCEPTION, String.valueOf(e)));
		} finally {
			// Runs on every path, including the early return after a non-200 status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
