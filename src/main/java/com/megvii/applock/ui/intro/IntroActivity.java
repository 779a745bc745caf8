/*
 * Steps the user through intro pages held in a ViewFlipper, moving one page per click and
 * relabelling the button from the button_texts array. After the last page it picks the next screen
 * from the first-time flag and the camera check, then finishes itself.
 */
package com.megvii.applock.ui.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.base.BaseActivity;
import com.megvii.applock.pref.CameraUtils;
import com.megvii.applock.ui.main.ChoosePattern;
import com.megvii.applock.ui.train.TrainDesActivity;

public class IntroActivity extends BaseActivity {
    ViewFlipper flipper;
    int pageIndex = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_intro);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
    }

    public void onClick(View v) {
        pageIndex++;
        // pageIndex starts at 0 for the first child. With three children, clicks one and two flip
        // pages and the third leaves the intro, so button_texts needs an entry for each child
        // index.
        if (pageIndex < flipper.getChildCount()) {
            flipper.showNext();
            ((Button) findViewById(R.id.button)).setText(getResources().getStringArray(R.array.button_texts)[pageIndex]);
        } else {
            // On first run, training comes first when hasMultipleCameras is true and pattern setup
            // otherwise. Later runs go to the finish screen.
            if ((Boolean) Application.firstTimePref.getValue()) {
                if (CameraUtils.hasMultipleCameras()) {
                    launchActivity(TrainDesActivity.class);
                }else {
                    launchActivity(ChoosePattern.class);
                }
            } else {
                launchActivity(IntroFinish.class);
            }
            finish();
        }
    }
}
