package com.lorsaria.notificationhistory.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.lorsaria.notificationhistory.R;

import java.util.HashMap;
import java.util.Map;

/**
 * This is custom Text-View
 * Add custom attributes for style like font-family etc.
 */

public class CustomTextView extends AppCompatTextView {

    /**
     * Static, so one map is shared by every CustomTextView; the first constructor call creates it.
     */
    private static Map<String, Typeface> fontCache;
    private Context context;
    private int fontStyle;
    private boolean underlined = false;
    private String fontName;

    /**
     * Custom Layout Attributes
     */

    private int paddingBottom = 1, paddingLeft = 1, paddingRight = 1;

    /**
     * Public Constructor
     *
     * @param context  Application Context
     * @param attrSet attribute set
     */

    public CustomTextView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        this.context = context;

        if (fontCache == null) {
            fontCache = new HashMap<>();
        }
        initAttributes(context, attrSet);
    }

    /**
     * it is used to get text font-name from attributes and based on that set font style
     * In this method layout attributes like padding are read from the attributes
     *
     * @param context Application Context
     * @param attrSet Set of attributes
     */
    private void initAttributes(Context context, AttributeSet attrSet) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrSet, R.styleable.CustomTextView);
        fontStyle = attributeArray.getInt(R.styleable.CustomTextView_ctvFontStyle, 0);
        paddingLeft = attributeArray.getDimensionPixelSize(R.styleable.CustomTextView_ctvPaddingLeft, paddingLeft);
        paddingRight = attributeArray.getDimensionPixelSize(R.styleable.CustomTextView_ctvPaddingRight, paddingRight);
        paddingBottom = attributeArray.getDimensionPixelSize(R.styleable.CustomTextView_ctvPaddingBottom, paddingBottom);
        underlined = attributeArray.getBoolean(R.styleable.CustomTextView_ctvUnderline, false);
        // The paddings replace the view's own left, right and bottom padding only when declared.
        if (attributeArray.hasValue(R.styleable.CustomTextView_ctvPaddingRight)
                || attributeArray.hasValue(R.styleable.CustomTextView_ctvPaddingBottom)
                || attributeArray.hasValue(R.styleable.CustomTextView_ctvPaddingLeft)) {
            setPadding(paddingLeft, getPaddingTop(), paddingRight, paddingBottom);
        }
        // This is null in edit mode, which is why the font is only set outside edit mode.
        fontName = CustomViewUtils.getFontFileName(fontStyle, isInEditMode());
        if (!isInEditMode()) {
            setTextFont(fontName);
            if (underlined) {
                underline();
            }
            attributeArray.recycle();
        }
    }

    /**
     * It set the text font of custom Text-view
     *
     * @param textFontName text-font-name
     */
    public void setTextFont(String textFontName) {
        // Each call creates a new Typeface from the asset "fonts/" plus the file name.
        setTypeface(Typeface.createFromAsset( context.getResources().getAssets(),"fonts/"+textFontName));
    }

    /**
     * set full text is underlined
     * @param text text which we need want to underlined
     */
    public void setEntireTextUnderlined(String text)
    {
        SpannableString spannableString = new SpannableString(text);
        // The span covers index 0 to the text length, so every character is underlined.
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        setText(spannableString);
    }

    /**
     * underlines the text (underline paint flag)
     */
    public void  underline() {
        // OR-ing keeps any paint flags already set.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

}
