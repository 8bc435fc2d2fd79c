package com.lorsaria.notificationhistory.utils.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * This is custom edit-text
 */

public class CustomEditText extends AppCompatEditText {

  private Context context;

  /**
   * It set the text font of custom edit text
   *
   * @param textFontName text-font-name
   */
  public void setTextFont(String textFontName) {
    // Resolves the font under the assets "fonts/" folder, e.g. "fonts/poppins_bold.ttf".
    setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + textFontName));
  }

  /**
   * Public Constructor, the one layouts inflate
   *
   * @param context  Application Context
   * @param attrSet attribute set
   */
  public CustomEditText(Context context, AttributeSet attrSet) {
    super(context, attrSet);
    this.context = context;
  }
}
