/*
 * A clickable TextView that draws its own rounded background and text colours, each with a
 * separate pressed look. The three-argument constructor takes literal hex values of
 * android:background and android:textColor from the XML. It then reads a corner radius and a
 * pressed background colour from a styleable array that is looked up by name. The public setters
 * only store values. onSizeChanged turns the stored state into a GradientDrawable or
 * StateListDrawable and a colour or ColorStateList. onDraw shifts the canvas so that a left
 * compound drawable and the text are centred as one block.
 */
package com.obratix.android.uo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obratix.android.uo.utils.DensityUtil;
import com.obratix.android.uo.utils.ResourceUtil;

public class UOTextView extends TextView {
    /**
     * Border width passed to GradientDrawable.setStroke for both states; it defaults to 0, which
     * draws no border.
     */
    private int stroke;

    public UOTextView(Context context) {
        super(context);
        // Unlike the three-argument constructor, this path does not call init() or set the default
        // corner, so the view is not made clickable here and corner stays 0 unless setCorner is
        // called.
        setTextColor(DEFAULT_TEXT_COLOR);
    }

    public UOTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private final int DEFAULT_BG_COLOR = 0xFF4FBDEA;
    private final int DEFAULT_BG_PRESS_COLOR = 0xFF20AAE2;

    /**
     * Normal and pressed colours; setBgcDrawable and setTxtColor compare each pair to decide
     * whether a state list is needed.
     */
    private int txtC = DEFAULT_TEXT_COLOR;
    private int pressTxtC = DEFAULT_TEXT_COLOR;
    private int bgc = DEFAULT_BG_COLOR;
    private int pressBgc = DEFAULT_BG_PRESS_COLOR;
    private float corner;

    private void init() {
        // A view that is not clickable never enters the pressed state, so the pressed background
        // and text colours depend on this call.
        setClickable(true);
    }

    @SuppressLint("ResourceType")
    public UOTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Default radius of 24 dp in pixels; it is replaced when the styleable array is found
        // below.
        corner = DensityUtil.dip2px(context, 24);
        if (attrs != null) {
            // This is the raw attribute string, so only literal values starting with '#' are
            // parsed; a resource reference such as "@color/..." leaves the field at its default,
            // and Color.parseColor throws IllegalArgumentException on a malformed hex string.
            String bgcStr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background");
            if (TextUtils.isEmpty(bgcStr)) {
                bgc = DEFAULT_BG_COLOR;
            } else if (bgcStr.startsWith("#")) {
                bgc = Color.parseColor(bgcStr);
            }
            String txtcStr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
            if (TextUtils.isEmpty(txtcStr)) {
                txtC = DEFAULT_TEXT_COLOR;
            } else if (txtcStr.startsWith("#")) {
                txtC = Color.parseColor(txtcStr);
            }
        }
        // Indexes 0 and 1 below follow the entry order of the array returned for this name; if
        // nothing is found, corner and pressBgc keep their defaults.
        int[] attr = ResourceUtil.getResourceDeclareStyleableIntArray(context, "UOTextView");
        if (attr != null && attr.length > 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, attr);
            // When the attribute is absent this yields 0, so square corners replace the 24 dp
            // default.
            this.corner = array.getDimensionPixelSize(0, 0);
            // Falling back to bgc makes the two colours equal, so setBgcDrawable then installs a
            // single drawable with no pressed change.
            this.pressBgc = array.getColor(1, bgc);
            array.recycle();
        }
    }

    /**
     * Only stores the colours; they are drawn after the next onSizeChanged.
     */
    public void setBgcDrawable(int bgc, int pressBgc) {
        this.bgc = bgc;
        this.pressBgc = pressBgc;
    }

    public void setTextColor(int txtC, int pressTextC) {
        this.txtC = txtC;
        this.pressTxtC = pressTextC;
    }

    public void setTxtC(int txtC, int pressTxtC) {
        this.txtC = txtC;
        this.pressTxtC = pressTxtC;
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables.length > 0) {
            // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left
            // drawable.
            Drawable drawable = drawables[0];
            if (drawable != null) {
                float textWidth = this.getPaint().measureText(this.getText().toString());
                int drawablePadding = this.getCompoundDrawablePadding();
                float bodyWidth = textWidth + drawable.getIntrinsicWidth() + drawablePadding;
                // Example: width 300, text 100, icon 40 and padding 10 give a body of 150, so the
                // canvas moves right by (300 - 150) / 2 = 75.
                canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change, so values stored by the setters appear once the view is
        // laid out again.
        setBgcDrawable(bgc, pressBgc, corner, stroke);
        setTxtColor(txtC, pressTxtC);
    }


    private void setBgcDrawable(int bgc, int pressBgc, float corner, int stroke) {
        GradientDrawable back = new GradientDrawable();
        GradientDrawable pressedBack = new GradientDrawable();

        back.setCornerRadius(corner);
        // The stroke uses the text colour; 0 (fully transparent) is swapped for the white default.
        int txtC = this.txtC == 0 ? DEFAULT_TEXT_COLOR : this.txtC;
        back.setStroke(stroke, txtC);
        back.setColor(bgc);

        if (bgc == pressBgc) {
            this.setBackgroundDrawable(back);
        } else {
            pressedBack.setCornerRadius(corner);
            // The pressed border takes the pressed fill colour, so in that state it blends into
            // the fill.
            pressedBack.setStroke(stroke, pressBgc);
            pressedBack.setColor(pressBgc);
            StateListDrawable sld = new StateListDrawable();
            // StateListDrawable uses the first state that matches, and the empty set matches every
            // state, so the pressed entry must be added first.
            sld.addState(new int[]{android.R.attr.state_pressed}, pressedBack);
            sld.addState(new int[]{}, back);
            this.setBackgroundDrawable(sld);
        }
    }

    private void setTxtColor(int txtC, int pressedTxtC) {
        if (txtC == pressedTxtC) {
            this.setTextColor(txtC);
        } else {
            // Colours line up by index with states, and the first match wins, so the pressed
            // colour comes before the catch-all empty state.
            int[] colors = new int[]{pressedTxtC, txtC};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{};
            ColorStateList csl = new ColorStateList(states, colors);
            this.setTextColor(csl);
        }
    }

}
