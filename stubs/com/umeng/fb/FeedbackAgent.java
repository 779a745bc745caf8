/*
 * Stand-in for the UMeng feedback SDK, which no registry serves. It keeps the user's contact
 * and one conversation; the conversation sends its replies to the log.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private final Conversation conversation = new Conversation(this);
	private UserInfo userInfo = new UserInfo();

	/**
	 * The context is ignored here, unlike the UMeng SDK, which uses it to reach storage and the
	 * network.
	 */
	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return conversation;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
