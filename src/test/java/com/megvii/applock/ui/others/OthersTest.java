/*
 * Checks the feedback and about screens. A fresh feedback screen is built for each test, its menu
 * is pressed through the shadow, and results are read from the latest toast and the FeedbackAgent
 * log tag. The about test builds its own screen and inspects the children of its first content
 * view by position.
 */
package com.megvii.applock.ui.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.applock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OthersTest {
	final FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
	final EditText text = (EditText) feedback.findViewById(R.id.feedback_content_edittext);
	final EditText contact = (EditText) feedback.findViewById(R.id.contact_edittext);

	@Test
	public void feedbackIsSentWithTheContactAndTheFieldsCleared() {
		// There are spaces on both sides, and the logged message below has single spaces around
		// the text, so it was trimmed.
		text.setText(" 很好用 ");
		contact.setText("user@example.com");
		assertTrue(shadowOf(feedback).clickMenuItem(R.id.action_feedback_send));
		assertEquals("反馈已经发送", ShadowToast.getTextOfLatestToast());
		// The contact is sent in a map under the key contact.
		assertEquals("reply 很好用 contact {contact=user@example.com}", ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);
		assertEquals("", text.getText().toString() + contact.getText());
	}

	@Test
	public void blankFeedbackOnlyShowsTheToast() {
		// Text of only spaces counts as blank.
		text.setText("  ");
		shadowOf(feedback).clickMenuItem(R.id.action_feedback_send);
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").isEmpty());
	}

	@Test
	public void feedbackHomeClosesHalfASecondLater() {
		assertTrue((feedback.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(feedback).clickMenuItem(android.R.id.home);
		// The close is delayed: it has not happened at 400 ms and has by 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(feedback.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aboutShowsItsTextsAndPictureInRatioAndHomeClosesIt() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		ImageView picture = (ImageView) page.getChildAt(0);
		// The width is exactly 400 and the height is free; the expected height of 200 means the
		// picture keeps a 2:1 width-to-height ratio.
		picture.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(200, picture.getMeasuredHeight());
		assertEquals("云脸应用锁", ((TextView) page.getChildAt(1)).getText().toString());
		assertEquals("版本 1.0", ((TextView) page.getChildAt(2)).getText().toString());
		assertTrue((about.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(about).clickMenuItem(android.R.id.home);
		// Unlike feedback, about finishes at once, without idling the looper.
		assertTrue(about.isFinishing());
	}
}
