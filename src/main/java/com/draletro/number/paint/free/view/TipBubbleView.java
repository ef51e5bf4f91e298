/*
 * Inflates a speech-bubble layout into this FrameLayout and restyles it through setType as one of
 * the Type tips. Each Type constant bundles a background drawable, a text string and top and
 * bottom padding. The child views are looked up once in the constructor, so setType relies on that
 * inflation having happened.
 */
package com.draletro.number.paint.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.draletro.number.paint.free.R;
import com.draletro.number.paint.free.utils.CommonUtils;

public class TipBubbleView extends FrameLayout {
    /**
     * Left and right padding shared by every Type, converted from dp to px once when the class
     * loads.
     */
    private final static int CONTENT_PADDING = CommonUtils.pxFromDp(12);//文字左右间距

    private ConstraintLayout constraintLayout;
    private AppCompatTextView contentView;

    public TipBubbleView(Context context) {
        this(context, null);
    }

    public TipBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TipBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view makes the layout a child, so the findViewById calls below can
        // find its views.
        LayoutInflater.from(context).inflate(R.layout.layout_bubble, this, true);
        constraintLayout = findViewById(R.id.cl_layout);
        contentView = findViewById(R.id.tv_content);
    }

    public void setType(Type type) {
        // The tag holds the current Type, so it can be read back with getTag.
        setTag(type);

        constraintLayout.setBackgroundResource(type.getBackgroundResId());
        constraintLayout.setPadding(CONTENT_PADDING, type.paddingTop, CONTENT_PADDING, type.paddingBottom);
        contentView.setText(type.getTextResId());

        // Only the tap-color tip sets a single line. Other types don't reset it, so after a
        // tap-color tip the text stays at one line.
        if (type == Type.BUBBLE_TAPCOLOR) {
            contentView.setLines(1);//单行文字
        }
    }

    public enum Type {
        /**
         * Padding values are given in dp and converted to px when the enum loads.
         */
        BUBBLE_USETIP(R.drawable.bubble_use_tip, R.string.paint_tip_use_tip, CommonUtils.pxFromDp(16), CommonUtils.pxFromDp(10)),
        BUBBLE_TAPCOLOR(R.drawable.bubble_tap_color, R.string.paint_tip_tap_color, CommonUtils.pxFromDp(10), CommonUtils.pxFromDp(14)),
        BUBBLE_CHANGEPAINT(R.drawable.bubble_change_color, R.string.paint_tip_change_color, CommonUtils.pxFromDp(10), CommonUtils.pxFromDp(16));

        int backgroundResId;
        int textResId;
        int paddingTop;     //文字上间距
        int paddingBottom;  //文字下间距

        Type(int backgroundResId, int textResId, int paddingTop, int paddingBottom) {
            this.backgroundResId = backgroundResId;
            this.textResId = textResId;
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public int getTextResId() {
            return textResId;
        }
    }
}
