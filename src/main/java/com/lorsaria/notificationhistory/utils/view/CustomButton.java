package com.lorsaria.notificationhistory.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.lorsaria.notificationhistory.R;

/**
 * This is custom button
 * Add custom attributes for style like font-family etc.
 */

public class CustomButton extends AppCompatButton {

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
  public CustomButton(Context context, AttributeSet attrSet) {
    super(context, attrSet);
    this.context = context;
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
    TypedArray attributeArray = context.obtainStyledAttributes(attrSet,R.styleable.CustomButton);
    // Style 0 is used when the attribute is unset; CustomViewUtils maps 0 and any unknown value to
    // the regular font file.
    fontStyle = attributeArray.getInt(R.styleable.CustomButton_cbFontStyle, 0);
    paddingLeft = attributeArray.getDimensionPixelSize(R.styleable.CustomButton_cbPaddingLeft, paddingLeft);
    paddingRight = attributeArray.getDimensionPixelSize(R.styleable.CustomButton_cbPaddingRight, paddingRight);
    paddingBottom = attributeArray.getDimensionPixelSize(R.styleable.CustomButton_cbPaddingBottom, paddingBottom);
    underlined = attributeArray.getBoolean(R.styleable.CustomButton_cbUnderline, false);
    // The paddings replace the view's own left, right and bottom padding only when declared.
    if (attributeArray.hasValue(R.styleable.CustomButton_cbPaddingRight)
        || attributeArray.hasValue(R.styleable.CustomButton_cbPaddingBottom)
        || attributeArray.hasValue(R.styleable.CustomButton_cbPaddingLeft)) {
      setPadding(paddingLeft, getPaddingTop(), paddingRight, paddingBottom);
    }
    // This is null in edit mode, which is why the font is only applied outside edit mode.
    fontName = CustomViewUtils.getFontFileName(fontStyle,isInEditMode());
    if(!isInEditMode()){
      setTextFont(fontName);
      if(underlined){
        underline();
      }
      attributeArray.recycle();
    }
  }

  /**
   * It set the text font of custom button
   *
   * @param textFontName text-font-name
   */
  public void setTextFont(String textFontName) {
    // The font file is looked up under the assets "fonts/" folder, e.g. "fonts/poppins_bold.ttf".
    setTypeface(Typeface.createFromAsset(context.getResources().getAssets(),"fonts/"+textFontName));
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
