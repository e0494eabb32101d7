/*
 * Local state is cleared whatever the revoke response says, and only then is the response parsed
 * under the Logout tag; -1 marks no user id.
 */
package com.solsatra.GLSocialLib.weibo;

/**
 * Revokes the token and forgets it and the uid.
 */
class LogoutTask implements Runnable {

	public void run() {
		String response = SinaWeiboAndroidGLSocialLib.weibo.a("POST", "oauth2/revokeoauth2", SinaWeiboAndroidGLSocialLib.authToken);
		SinaWeiboAndroidGLSocialLib.authToken = null;
		SinaWeiboAndroidGLSocialLib.userId = -1l;
		SinaWeiboAndroidGLSocialLib.uid = "";
		SinaWeiboAndroidGLSocialLib.ParseServerResponse(response, "Logout");
	}
}
