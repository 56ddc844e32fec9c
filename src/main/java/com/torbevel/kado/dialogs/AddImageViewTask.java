/*
 * Runs on the UI thread, posted by LoadImagesTask once per stored image, and attaches one prepared
 * thumbnail to the gift dialog through DialogFichaRegalo.addThumbnail.
 */
package com.torbevel.kado.dialogs;

import android.net.Uri;
import android.widget.ImageView;

final class AddImageViewTask implements Runnable {
			
			final LoadImagesTask loadTask;
			private final ImageView imageView;
			private final Uri uri;
			private final int imageId;
			AddImageViewTask(LoadImagesTask loadTask, ImageView imageView, Uri uri, int imageId) {
				this.loadTask = loadTask;
				this.imageView = imageView;
				this.uri = uri;
				this.imageId = imageId;
			}
			
			public final void run() {
				try {
	            	// Any exception from attaching is caught and dropped, so it never propagates
	            	// on the UI thread.
	            	DialogFichaRegalo.addThumbnail(loadTask.dialog, imageView, uri, imageId);
				} catch (Exception e) {
	
				}
			}
		}
