/*
 * Collects feedback text and optional contact details and submits them through a feedback agent's
 * default conversation. The fields, agent and conversation are bound in onResume, not onCreate, so
 * they stay null until the first resume and are rebuilt on each later one. The send item checks,
 * clears and submits the text. The home item hides the keyboard and finishes the screen half a
 * second later through a posted task. Pause and resume are also reported to an analytics agent.
 */
package com.megvii.applock.ui.others;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.megvii.applock.R;
import com.megvii.applock.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity
{

	EditText feedbackEditText;
	EditText contactEditText;
	FeedbackAgent feedbackAgent;
	Conversation conversation;

	private void initViews()
	{
		feedbackEditText = (EditText) findViewById(R.id.feedback_content_edittext);
		contactEditText = (EditText) findViewById(R.id.contact_edittext);
		feedbackEditText.requestFocus();
		feedbackAgent = new FeedbackAgent(this);
		conversation = feedbackAgent.getDefaultConversation();

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.activity_feedback, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// The finish runs 500 ms later through a posted task, after the keyboard hide below
			// has been requested.
			new Handler().postDelayed(new FeedBackFinisher(this), 500);
			final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(feedbackEditText.getWindowToken(), 0);

			break;
		case R.id.action_feedback_send:
			final String feedbackText = feedbackEditText.getEditableText().toString().trim();

			// Text that is empty after trimming, including input of only whitespace, shows a toast
			// and sends nothing.
			if ((feedbackText == null) || feedbackText.equals(""))
			{
				Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
			}
			else
			{
				feedbackEditText.getEditableText().clear();
				// UMeng 反馈
				final String contactInfo = contactEditText.getEditableText().toString().trim();
				contactEditText.getEditableText().clear();

				if (contactInfo != null)
				{
					final UserInfo info = new UserInfo();
					final Map<String, String> contact = new HashMap<String, String>();
					// The contact text goes under the key "contact" in the user info attached to
					// the agent.
					contact.put("contact", contactInfo);
					info.setContact(contact);
					feedbackAgent.setUserInfo(info);
				}

				conversation.addUserReply(feedbackText);
				conversation.sync(null);
				Toast.makeText(this, "反馈已经发送", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Returns true for every item, so all selections count as handled.
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		initViews();
	}
}
