/*
 * An image button with view animations: shake and jump play tween resources, show() pops the
 * button in from zero scale and makes it visible, and hide() shrinks it and then removes it from
 * layout. jumping() creates a five-second countdown whose finish calls jump(), and jump() restarts
 * that same timer, so the button jumps every five seconds until stopJumping() cancels it. jump()
 * therefore needs jumping() to have run first.
 */
package com.landalin.UI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.landalin.utilities.R;

public class AnimatedButton extends ImageButton{
    /**
     * Shared by jumping(), jump() and stopJumping(); it stays null until jumping() runs.
     */
    private CountDownTimer timer;

    Context ctx;
    public AnimatedButton( Context context) {
        super(context);
        ctx = context;
    }

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }

    public AnimatedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
    }

    public void shake() {
        Animation shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
        this.startAnimation(shake);
    }

    public void show() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes scale together from 0 past 1.3 and back down to 1 over 500 ms, giving an
        // overshoot before settling.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0f, 1.3f, 1.2f,1.1f, 1f), ObjectAnimator.ofFloat(this, "scaleY", 0f, 1.3f, 1.2f,1.1f, 1f));
        animatorSet.setDuration(500);
        animatorSet.start();
        this.setVisibility(View.VISIBLE);
    }

    public void jump() {
        Animation jump = AnimationUtils.loadAnimation(ctx, R.anim.jump);
        this.startAnimation(jump);
        // Restarting the timer here is what repeats the cycle, because its finish calls jump()
        // again.
        timer.start();
    }

    public void hide() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.1f, 0.9f,0f),ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.1f, 0.9f,0f));
        animatorSet.setDuration(500);
        // The view is made gone once the shrink has played.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    public void jumping() {
        // Ticks every 20 ms, but onTick does nothing; only onFinish after 5000 ms matters.
        timer = new CountDownTimer(5000, 20) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                try {
                    jump();
                }catch (Exception ex) {
                    // An exception from jump() is logged here instead of escaping the timer
                    // callback.
                    Log.e("Error", "Error: "+ex.toString());
                }
            }
        };
        timer.start();
    }

    public void stopJumping() {
        if(timer!=null)timer.cancel();
    }
}
