package com.lorsaria.notificationhistory.utils.view;

/**
 * Custom View Utilities class
 */

public class CustomViewUtils {

  /**
   * It return the font-text file-name based on font style
   *
   * @param fontStyle   Integer value of font style
   * @param isEditMode true if the view is in edit-mode
   * @return text file name, or null in edit-mode
   */
  static String getFontFileName(int fontStyle, boolean isEditMode) {
    // Stays null in edit mode; callers only apply the font outside edit mode.
    String fontFileName = null;
    if (!isEditMode) {
      // Styles 1 to 9 select Poppins weights; 0 and any other value fall back to the regular file,
      // the same as 7. Each file must exist under the assets "fonts/" folder.
      switch (fontStyle) {
        case 1:
          fontFileName = "poppins_black.ttf";
          break;
        case 2:
          fontFileName = "poppins_bold.ttf";
          break;
        case 3:
          fontFileName = "poppins_extra_bold.ttf";
          break;
        case 4:
          fontFileName = "poppins_extra_light.ttf";
          break;
        case 5:
          fontFileName = "poppins_light.ttf";
          break;
        case 6:
          fontFileName = "poppins_medium.ttf";
          break;
        case 7:
          fontFileName = "poppins_regular.ttf";
          break;
        case 8:
          fontFileName = "poppins_semi_bold.ttf";
          break;
        case 9:
          fontFileName = "poppins_thin.ttf";
          break;
        default:
          fontFileName = "poppins_regular.ttf";
          break;
      }
    }
    return fontFileName;
  }
}
