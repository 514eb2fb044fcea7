/*
 * Sends one HTTP POST on a worker thread and reports the outcome through an Android Handler.
 * sendHttpForm starts the thread, which posts C.REFRESH, opens a connection from setConnection,
 * writes the parameter object as JSON followed by a CRLF, then reads the reply in
 * dealResponseMessage. A 200 reply reaches the handler as C.SUCESS with the body text in msg.obj;
 * any other status or any thrown exception reaches it as C.EXCEPTION. The handler, address and
 * parameter object are fixed at construction and shared with the worker thread.
 */
package com.dalnevex.http;

import android.os.Handler;
import android.os.Message;

import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.UUID;

public class PostConnection {
	private static final String TAG = PostConnection.class.getName();
	
	private String address = null;
	
	private Handler mHandler;
	
	private Object paramsObj = null;
	
	private Thread thread;

	/**
	 * Generated once when the class loads, so every instance uses the same value; in this class it
	 * appears only in the Content-Type header.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成

	private static final String MULTIPART_FROM_DATA = "multipart/form-data";

	// 开头部分
	private static final String PREFIX = "--";
	// 结尾部分，这里结尾表示结束
	private static final String LINEND = "\r\n";
	// 字符集
	private static final String CHARSET = "UTF-8";

	public PostConnection(Handler _handler, String _address, Object obj) {
		mHandler = _handler;
		address = _address;
		paramsObj = obj;
	}

	/**
	 * 在新线程中发送POST请求
	 */
	public void sendHttpForm() {

		// The caller's thread returns at once; results come back only as Handler messages.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				newThreadHttpForm();
			}
		});
		
		thread.start();

	}

	private void newThreadHttpForm() {

		// REFRESH is sent before any network work, so the handler receives it ahead of SUCESS or
		// EXCEPTION.
		mHandler.sendEmptyMessage(C.REFRESH);
		HttpURLConnection conn = null;

		try {
			conn = setConnection();

			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream()); // 获得输出流
			if(paramsObj != null){
				writeParamsJson(outStream);
			}
			
			// 最后添加整个表单的结尾标识
			outStream.write(LINEND.getBytes());
			// The body is flushed and its stream closed before the response is requested, so the
			// server sees the complete request.
			outStream.flush();

			outStream.close();
			conn.connect();
			
			dealResponseMessage(conn);

		} catch (MalformedURLException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(C.EXCEPTION);
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(C.EXCEPTION);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(C.EXCEPTION);
		} finally {
			// Runs on both success and failure; conn stays null only if setConnection threw before
			// returning.
			if (conn != null) {
				conn.disconnect();
			}
		}

	}

	// 处理服务器返回数据的内容
	private void dealResponseMessage(HttpURLConnection conn) throws Exception {
		String line = null;
		StringBuilder sb = new StringBuilder("");
		
		// Only status 200 counts as success; for example, 201 or 404 both produce a bare EXCEPTION
		// message with no body.
		if (conn.getResponseCode() == 200) {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			// readLine drops line terminators, so a body of "a\nb" reaches the handler as "ab".
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			Message message = new Message();
			message.what = C.SUCESS;
			message.obj = sb.toString();
			mHandler.sendMessage(message);
		} else {
			mHandler.sendEmptyMessage(C.EXCEPTION);
		}
	}

	private HttpURLConnection setConnection() throws ProtocolException,
			MalformedURLException, IOException {
		HttpURLConnection conn;
		// A null or malformed address throws MalformedURLException here, which newThreadHttpForm
		// turns into an EXCEPTION message.
		URL url = new URL(address);
		conn = (HttpURLConnection) url.openConnection();
		// Both the read and connect timeouts are 60 * 1000 = 60000 ms.
		conn.setReadTimeout(60 * 1000); // 读取超时
		conn.setConnectTimeout(60 * 1000);
		conn.setDoInput(true); // 允许输入
		conn.setDoOutput(true); // 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty(
				"user-agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
		conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";"
				+ "boundary=" + BOUNDARY);

		return conn;
	}

	// 把参数对象转成JSON写入输出流
	private void writeParamsJson(DataOutputStream outStream)
			throws Exception {
		// The object is serialized with the shared Gson instance and its bytes are written as is,
		// with no part headers or boundary lines around them.
		String str = JsonUtil.objToJson(paramsObj);

		outStream.write(str.getBytes());

		
	}

}
