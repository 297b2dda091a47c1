// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.stack.HttpStack;
import com.duowan.mobile.netroid.stack.StackResponse;

import java.io.IOException;

/** Network over an HttpStack; the body charset comes from Content-Type, else the default. */
public class BasicNetwork implements Network {
	private final HttpStack httpStack;
	private final String defaultCharset;

	public BasicNetwork(HttpStack httpStack, String defaultCharset) {
		this.httpStack = httpStack;
		this.defaultCharset = defaultCharset;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws NetroidError {
		request.prepare();
		StackResponse response = null;
		try {
			response = httpStack.performRequest(request);
			byte[] data = request.handleResponse(response);
			return new NetworkResponse(response.statusCode, data, response.headers, charsetOf(response));
		} catch (IOException e) {
			throw new NetroidError("Network failure for " + request.getUrl(), e, -1);
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					// already done with it
				}
			}
		}
	}

	private String charsetOf(StackResponse response) {
		String type = response.headers.get("Content-Type");
		if (type != null) {
			for (String part : type.split(";")) {
				String[] pair = part.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
					return pair[1].trim();
				}
			}
		}
		return defaultCharset;
	}
}
