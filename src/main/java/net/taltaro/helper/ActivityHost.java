/*
 * Host contract combining result delivery, a linked CallbackHost, an untyped data slot,
 * pause/resume hooks, and progress show/hide calls.
 */
package net.taltaro.helper;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost extends Callback2 {

	
	CallbackHost getCallbackHost();

	void onActivityResult2(int requestCode, Intent data);

	void setCallbackHost(CallbackHost host);

	Object getData();

	void setData(Object object);

	void onPause2();

	Activity getActivity2();

	void onResume2();
	
	void showProgress();

	public void hideProgress();
}
