/*
 * Sends one HTTP GET or POST with the Apache HttpClient and reports the outcome to a callback.
 * asyncConnect runs syncConnect on a new thread for each call, so the callbacks fire on that
 * worker thread. syncConnect builds a fresh client with 30-second timeouts and gets the request
 * from getRequest. It then calls onComplete with the body or calls onFault. The connection manager
 * is shut down after every call, so no connection is reused.
 */
package com.garlelio.sdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient http协议访问工具类
 */
public class HttpConnectionUtil {
	/**
	 * The value is in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds, and it is used as the
	 * socket read timeout.
	 */
	public static final int READ_TIMEOUT = 30 * 1000;
	public static final int CONN_TIMEOUT = 30 * 1000;

	/**
	 * 异步HTTP调用
	 * @param url
	 * @param params
	 */
	public static void asyncConnect(final String url, final Map<String, Object> params, final HttpMethod httpMethod, final HttpConnectionCallback callback) {
		Runnable task = new Runnable(){
			@Override
			public void run() {
				syncConnect(url, params, httpMethod, callback);
			}
		};
		// Each call starts its own thread and returns at once, so the callback never runs on the
		// caller's thread.
		new Thread(task).start();		
	}

	/**
	 * 同步HTTP调用
	 * @param url
	 * @param params
	 * @param httpMethod
	 */
	public static void syncConnect(String url, Map<String, Object> params, HttpMethod httpMethod, HttpConnectionCallback callback) {
		HttpClient _httpClient = null;
		try {
			HttpParams _httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(_httpParams, CONN_TIMEOUT);//连接超时
			HttpConnectionParams.setSoTimeout(_httpParams, READ_TIMEOUT);//请求超时
			_httpClient = new DefaultHttpClient(_httpParams);
			HttpResponse _httpResponse =_httpClient.execute(getRequest(url, params, httpMethod));
			BufferedReader _reader = null;
			// Status 200 leads to onComplete, any other status to onFault.
			if(_httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				_reader = new BufferedReader(new InputStreamReader(_httpResponse.getEntity().getContent()));
				StringBuilder strBuilder = new StringBuilder();
				// readLine drops line terminators, so a body of "a\nb" reaches onComplete as "ab".
				String line = _reader.readLine();
		        while (line != null) {
		            strBuilder.append(line);
		            line = _reader.readLine();
		        }
		        callback.onComplete(strBuilder.toString());
			} else {
				callback.onFault();
			}
			if (_reader != null) {
				_reader.close();
			}
		} catch (IOException e) {
			// Timeouts and connection failures arrive as IOException and become onFault. A
			// RuntimeException, such as one from getRequest, is not caught here and propagates to
			// the caller or ends the worker thread.
			callback.onFault();
		} finally {
			// closes the client's connection, and with it the response stream
			if (_httpClient != null) {
				_httpClient.getConnectionManager().shutdown();
			}
		}
	}

	public enum HttpMethod{
		GET, POST;
	}

	private static HttpUriRequest getRequest(String url, Map<String, Object> params, HttpMethod httpMethod){
		HttpUriRequest _request = null;
		try{
			// A GET ignores params entirely; only a POST sends them, as a UTF-8 form body.
			if(httpMethod.equals(HttpMethod.POST)){
				List<NameValuePair> _nvPairs = new ArrayList<NameValuePair>();
				if(params != null ){
					Iterator<String> _it = params.keySet().iterator();
					while(_it.hasNext()){
						String _key = _it.next();
						// String.valueOf turns each value into text, so a null map value is sent
						// as the string "null".
						String _value = String.valueOf(params.get(_key));
						_nvPairs.add(new BasicNameValuePair(_key, _value));
					}
				}
				UrlEncodedFormEntity _entity = new UrlEncodedFormEntity(_nvPairs, "UTF-8");
				_entity.setContentType("application/x-www-form-urlencoded");
				_request = new HttpPost(url);
				((HttpPost)_request).setEntity(_entity);
			}else{
				_request = new HttpGet(url);
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform supports, so this only turns a checked
			// exception into an unchecked one.
			throw new RuntimeException(e.getMessage(), e);
		}
		return _request;
	}

	/**
	 * http请求回调接口
	 */
	public interface HttpConnectionCallback{
		public void onComplete(String result);
		public void onFault();
	}

}
