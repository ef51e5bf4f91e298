/*
 * Shows either a Lottie tip animation or a static mask image in its place, plus a tip count label,
 * all inflated from layout_tip. It starts masked. playAnimation swaps to the animation from its
 * first frame, and cancelAnimation swaps back. Each swap reports the new state to an optional
 * listener: 0 when the animation is shown, 1 when the mask is.
 */
package com.draletro.number.paint.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.draletro.number.paint.free.R;

public class TipAnimationView extends FrameLayout {
    private static final String TAG = "TipAnimationView";

    private LottieAnimationView lottieAnimationView;

    private AppCompatImageView maskView;

    private TextView numberView;
    /**
     * Optional; set it before calling playAnimation or cancelAnimation to receive their state
     * changes.
     */
    private TipAnimationViewChange tipAnimationViewChange;
    public void setTipAnimationViewChange(TipAnimationViewChange tipAnimationViewChange) {
        this.tipAnimationViewChange = tipAnimationViewChange;
    }

    public TipAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public TipAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching the inflated layout to this view lets the lookups below find its children, and
        // each lookup needs layout_tip to hold that id.
        inflater.inflate(R.layout.layout_tip, this, true);

        lottieAnimationView = findViewById(R.id.lottie_view);
        maskView = findViewById(R.id.lottie_mask);
        numberView = findViewById(R.id.tv_number);

        lottieAnimationView.setVisibility(View.GONE);
        if (tipAnimationViewChange != null) {
            tipAnimationViewChange.changeType(1);
        }
        maskView.setVisibility(View.VISIBLE);
    }

    private void initChildView() {
        lottieAnimationView.playAnimation();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.setProgress(1);
            }
        }, 100);
    }

    /**
     * Returns to the masked state and reports type 1; the animation is hidden after the listener
     * is told.
     */
    public void cancelAnimation() {
        lottieAnimationView.cancelAnimation();
        maskView.setVisibility(View.VISIBLE);
        if (tipAnimationViewChange != null) {
            tipAnimationViewChange.changeType(1);
        }
        lottieAnimationView.setVisibility(View.GONE);
    }

    public void playAnimation() {
        maskView.setVisibility(View.GONE);
        if (tipAnimationViewChange != null) {
            tipAnimationViewChange.changeType(0);
        }
        lottieAnimationView.setVisibility(View.VISIBLE);
        // Rewinds to the first frame so every play starts from the beginning rather than where a
        // cancel left it.
        lottieAnimationView.setProgress(0);
        lottieAnimationView.playAnimation();
    }

    public void setTipNumber(int number) {
        // Negative counts are clamped, so -3 displays as "0".
        number = number > 0 ? number : 0;
        numberView.setText(String.valueOf(number));
    }

    public interface TipAnimationViewChange{
      /**
       * Receives 0 when the animation becomes visible and 1 when the mask does.
       */
      void changeType(int type);
    }
}
