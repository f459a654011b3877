/*
 * Opens RestoreAdjustDialog from the GPS adjustment screen, which serves as both its context and
 * its owner. The dialog appears as a cancelable full-width sheet along the bottom of the window.
 */
package com.GardeRen;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

final class RestoreAdjustClickListener implements View.OnClickListener {

	private Setting_GpsAdjust adjust;
	
	RestoreAdjustClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}
	
	public final void onClick(View v) {
			// 创建自定义样式dialog
			RestoreAdjustDialog dialog = new RestoreAdjustDialog(adjust, adjust);
			// Edits go to the window's attribute object and only take effect through the
			// setAttributes call below.
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// Attributes are changed before show, so the dialog opens full width at the bottom.
			params.gravity = Gravity.BOTTOM;
			params.width = WindowManager.LayoutParams.FILL_PARENT;
			dialog.getWindow().setAttributes(params); // 设置生效
			// Being cancelable, the dialog can be dismissed with the back key without any choice
			// being made.
			dialog.setCancelable(true);
			dialog.show();
		}

}
