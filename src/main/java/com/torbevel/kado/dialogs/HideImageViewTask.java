/*
 * Runs on the UI thread after DeleteImageTask and hides the deleted image's thumbnail with GONE,
 * which also frees its layout space; exceptions are ignored.
 */
package com.torbevel.kado.dialogs;

import android.widget.ImageView;

final class HideImageViewTask implements Runnable {
	
	final DeleteImageTask deleteTask;
	private final ImageHolder holder;
	
	HideImageViewTask(DeleteImageTask deleteTask, ImageHolder holder) {
		this.deleteTask = deleteTask;
		this.holder = holder;
	}

	public final void run() {
		try {
			holder.imageView.setVisibility(ImageView.GONE);
		} catch (Exception e) {
			
		}
	}
}
