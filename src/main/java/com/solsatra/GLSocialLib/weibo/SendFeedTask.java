/*
 * The status text is the message, one space, then the link, e.g. "Hi" and "L" give "Hi L"; the
 * response is parsed under the SendFeed tag.
 */
package com.solsatra.GLSocialLib.weibo;

/**
 * Posts a status holding the message and the link.
 */
class SendFeedTask implements Runnable {

	private final String message;
	private final String link;

	SendFeedTask(String message, String link) {
		this.message = message;
		this.link = link;
	}

	public void run() {
		SinaWeiboAndroidGLSocialLib.ParseServerResponse(SinaWeiboAndroidGLSocialLib.weibo.a("POST", "statuses/update.json", SinaWeiboAndroidGLSocialLib.authToken,
				"status", message + " " + link), "SendFeed");
	}
}
