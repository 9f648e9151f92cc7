/*
 * Shows a message as a short Toast; the tests read it back as the latest toast.
 */
package cn.brirovia.securitymanager.util;

import android.content.Context;
import android.widget.Toast;

public class MessageHelper {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
