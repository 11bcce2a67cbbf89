/*
 * Posts a form string on the shared ThreadPool and hands the response body to a callback.
 */
package com.yueyugam.utils;

import com.mellerel.http.PostRequest;
import com.mellerel.http.RequestListener;
import com.mellerel.http.ThreadPool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
	public interface CallBack {
		void onRequestComplete(String result);
	}

	/**
	 * 在工作线程POST, params为表单格式(a=1&b=2); 只有成功时回调, 回调在主线程。
	 */
	public static void doPostAsyn(String url, String params, final CallBack callBack) throws UnsupportedEncodingException {
		Map<String, String> parameterMap = new HashMap<String, String>();
		// Turns a=1&b=2 into a map, URL-decoding names and values. A pair with no = or with an
		// empty name such as =x is dropped. A repeated name keeps its last value. Only the first =
		// splits a pair, so a value may contain further = signs.
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				parameterMap.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		PostRequest request = new PostRequest(url, parameterMap);
		request.setListener(new RequestListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String response) {
				callBack.onRequestComplete(response);
			}

			@Override
			public void onFailure(String errMsg) {
			}
		});
		ThreadPool.init(3).execute(request);
	}
}
