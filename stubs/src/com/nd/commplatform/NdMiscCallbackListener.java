/*
 * Stand-in for the Nd platform SDK's callbacks (see NdCommplatform).
 */
package com.nd.commplatform;

public class NdMiscCallbackListener {

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
