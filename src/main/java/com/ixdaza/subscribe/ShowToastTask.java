/*
 * Runnable posted by showMessage that chooses a toast based on the message text. Any exception,
 * including one from a null message, is caught and ignored.
 */
package com.ixdaza.subscribe;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sl.ixdaza.ui.regist.LoginActiiviy;

final class ShowToastTask implements Runnable {

	final String message;

	final Context context;

	ShowToastTask(String message, Context context) {
		this.message = message;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			// The checks run in order, so a message containing both markers gets only the fixed
			// toast. The second branch shows the message and then opens LoginActiiviy.
			if (this.message.indexOf("网络异常") != -1) {
				Toast.makeText(context, "网络异常!", Toast.LENGTH_SHORT).show();
			} else if (this.message.indexOf("失败") != -1
					|| this.message.indexOf("token") != -1) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

				Intent i = new Intent(context, LoginActiiviy.class);
				context.startActivity(i);

			} else
			{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {

		}
	}

}
