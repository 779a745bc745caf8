/*
 * Stand-in for the UMeng feedback SDK's conversation, which no registry serves. It keeps the
 * replies; sync sends the unsent ones, each with the user's contact, by writing them to the log.
 */
package com.umeng.fb.model;

import android.util.Log;

import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final FeedbackAgent agent;
	private final List<String> replies = new ArrayList<String>();
	private int sentCount;

	public Conversation(FeedbackAgent agent) {
		this.agent = agent;
	}

	public void addUserReply(String text) {
		replies.add(text);
	}

	/**
	 * Runs onSent, when given, once the unsent replies are out.
	 */
	public void sync(Runnable onSent) {
		for (; sentCount < replies.size(); sentCount++) {
			// Replies go only to the log here, unlike the UMeng SDK, which uploads them to its
			// server.
			Log.i("FeedbackAgent", "reply " + replies.get(sentCount) + " contact " + agent.getUserInfo().getContact());
		}
		if (onSent != null)
			onSent.run();
	}
}
