/*
 * Lock screen shown over a protected app. On resume it starts face verification, and it swaps to a
 * pattern view if verification cannot start, times out, or the switch is requested. A correct
 * pattern or a face match calls LockerService.extendUnlock with the key the service passed in,
 * logs timing analytics and finishes. The helper tasks share the faceTracker field and check it
 * for null, so a result arriving after another path has ended verification is ignored. Pausing
 * aborts any running verification and finishes the screen.
 */
package com.megvii.applock.ui.locker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.androidcopy.internal.widget.DisplayMode;
import com.androidcopy.internal.widget.LockPatternView;
import com.androidcopy.internal.widget.OnPatternListener;
import com.androidcopy.internal.widget.PatternUtils;
import com.megvii.applock.R;
import com.megvii.applock.base.BaseActivity;
import com.megvii.applock.pref.CameraUtils;
import com.megvii.faceid.FaceConfig;
import com.megvii.faceid.FacePreviewView;
import com.megvii.faceid.VerifyProcessor;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LockerActivity extends BaseActivity implements OnPatternListener {
    /**
     * Null before resume, when startVerify returns null, and after a pattern or face success.
     */
    protected VerifyProcessor faceTracker = null;
    private ViewSwitcher viewSwitcher = null;
    LockPatternView patternView = null;
    /**
     * Makes the home-screen launch in onBackPressed run once.
     */
    private boolean backPressed = false;
    Toast toast = null;
    /**
     * Set when drawing starts, and pattern success reports the time since then.
     */
    protected long startTime = 0;
    /**
     * Set when the pattern view is first shown, and used to pick abort or cancel.
     */
    private long faceStartTime;
    private String packageName;
    private String key;

    @Override
    public void onPatternStart() {
        startTime = System.currentTimeMillis();
        patternView.setDisplayMode(DisplayMode.Correct);
        removeCallbacks(null);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        packageName = getIntent().getStringExtra("packageName");
        key = getIntent().getStringExtra("key");
    }

    @Override
    public void onPatternCellAdded(List pattern) {
    }

    @Override
    public void onPatternWrong() {
        patternView.setDisplayMode(DisplayMode.Wrong);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_locker);
        showRecognizingToast();
    }

    @Override
    public void onPatternDetected(List pattern) {
        // A nonzero result from checkPattern counts as a match.
        if (PatternUtils.checkPattern(this, pattern) != 0) {
            if (faceTracker != null) {
                // If more than 3000 ms have passed since the pattern view appeared, verification
                // is aborted, otherwise cancelled. For example, showing at 0 and succeeding at
                // 4000 ms aborts.
                if ((System.currentTimeMillis() - faceStartTime) > 3000) {
                    faceTracker.abort();
                } else {
                    faceTracker.cancel();
                }
                faceTracker = null;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            long totalTime = System.currentTimeMillis() - startTime;
            // Logged in 10 ms units, so 2350 ms is sent as "235", together with the current hour
            // of day.
            map.put("totaltime", totalTime / 10 + "");
            map.put("time", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
            MobclickAgent.onEvent(this, FaceConfig.successByPatternKey, map);
            unlockPackage();
            finishWithTransition();
        } else if (patternView != null) {
            patternView.setDisplayMode(DisplayMode.Wrong);
            TextView tv = (TextView) findViewById(R.id.message);
            tv.setText(R.string.try_again);
            // Clears the wrong pattern after one second so the user can redraw.
            postDelayed(new PatternResetTask(this), 1000L);
        }
    }

    protected void showRecognizingToast() {
        // Kept in the toast field so UnlockSuccessTask can cancel it on a face match.
        toast = Toast.makeText(this, "人脸正在认证中", Toast.LENGTH_LONG);
        toast.show();
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        // When hasMultipleCameras is false, the pattern view is shown at once.
        if (!CameraUtils.hasMultipleCameras()) {
            showPatternView();
        }
    }

    protected void showSuccessToast() {
        Toast toast = new Toast(this);
        toast.setView(getLayoutInflater().inflate(R.layout.view_succeed_toast, null));
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        postDelayed(new ToastCancelTask(this, toast), 500L);
    }

    protected void showPatternView() {
        // The switcher starts with one child and this adds a second, so the check lets this block
        // run only once.
        if (viewSwitcher.getChildCount() == 1) {
            faceStartTime = System.currentTimeMillis();
            viewSwitcher.addView(getLayoutInflater().inflate(R.layout.view_face_recognition, null));
            viewSwitcher.setInAnimation(this, android.R.anim.fade_in);
            viewSwitcher.setOutAnimation(this, android.R.anim.fade_out);
            viewSwitcher.showNext();

            TextView tv = (TextView) findViewById(R.id.message);
            if (CameraUtils.hasMultipleCameras()) {
                tv.setText(R.string.auth_by_pattern);
            }
            FacePreviewView previewView = (FacePreviewView) findViewById(R.id.face_container);
            // The preview stays in place until the fade-out finishes, then FaceViewRemoveTask
            // removes it.
            postDelayed(new FaceViewRemoveTask(this, previewView), viewSwitcher.getOutAnimation().getDuration());

            patternView = (LockPatternView) findViewById(R.id.lock_pattern);
            patternView.setOnPatternListener(this);
        }
    }

    protected void finishWithTransition() {
        finish();
        // The transition is set right after finish so that it applies to this exit. Versions
        // before Honeycomb use the platform fades.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    protected void unlockPackage() {
        LockerService.extendUnlock(key);
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of back into the locked app, then finishes
        // through super. Later presses are ignored.
        if (!backPressed) {
            backPressed = true;
            Log.d("onBackPressed", "called!!!");
            Intent main = new Intent(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_HOME);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(main);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (faceTracker != null) {
            faceTracker.abort();
        }
        // Finishing on every pause means this screen is never resumed, and the service starts a
        // fresh one when a locked app is next detected.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        FacePreviewView previewView = (FacePreviewView) findViewById(R.id.face_container);
        // startVerify can return null, and then the pattern view is shown straight away.
        faceTracker = previewView.startVerify(5000);
        // A local start time for face-match timing, separate from the pattern startTime field.
        long startTime = System.currentTimeMillis();
        if (faceTracker != null) {
            faceTracker.setSuccessCallback(new UnlockSuccessTask(this, startTime));
            faceTracker.setTimeoutCallback(new RetryFaceTask(this));
        } else {
            showPatternView();
        }
    }
}
