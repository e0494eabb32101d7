/*
 * Posts a bitmap decoded from photoBytes, together with message, as a POST to me/photos, gated by
 * FacebookAndroidGLSocialLib.pendingAction. A first run stores the message and bytes in
 * pendingMessage and pendingPhotoData and calls hasPublishPermission(true). A run that finds
 * PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG decodes and posts this runnable's own fields, and
 * PhotoPostCallback handles the reply. With no active session the run only reports the error and
 * changes no state.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.v;

/**
 * Posts a photo with a message to the user's photos in two runs. The first run only stores the
 * data and asks for publish permission. A later run does the post.
 */
final class PhotoPostRunnable implements Runnable {
     
	
	final String message;
	/**
	 * The array is kept by reference, and on a first run the same array is handed to
	 * pendingPhotoData.
	 */
	final byte[] photoBytes;
	
	PhotoPostRunnable(String message, byte[] photoBytes) {
		this.message = message;
		this.photoBytes = photoBytes;
    }
     
     public final void run() {
        Session activeSession = Session.getActiveSession();
        if(null == activeSession)
        {
        	FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            return;
        }
        // A pending photo post counts as a permission request already made, so that run goes on
        // to post.
        if(FacebookAndroidGLSocialLib.pendingAction != PendingAction.PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG)
        {
        	// Remember the post and ask for publish permission first
        	FacebookAndroidGLSocialLib.pendingAction = PendingAction.PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG;
        	FacebookAndroidGLSocialLib.pendingMessage = message;
        	FacebookAndroidGLSocialLib.pendingPhotoData = photoBytes;
            FacebookAndroidGLSocialLib.hasPublishPermission(true);
        } else
        {
        	// Reset before posting so the next call starts a fresh permission round.
        	FacebookAndroidGLSocialLib.pendingAction = PendingAction.PENDING_NONE;
            // If BitmapFactory cannot decode the bytes, the bitmap here is null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
            Bundle bundle = new Bundle();
            // The decoded Bitmap, not the raw bytes, is what is sent under the picture key.
            bundle.putParcelable("picture", bitmap);
            bundle.putString("message",   message);
            v callback = 
                new PhotoPostCallback(this);
            // This reuses the session read at the top of run rather than reading it again.
            Request request = new Request(activeSession, "me/photos", bundle,
                HttpMethod.POST, callback);
            request.d();
        }
        
     }
 }
