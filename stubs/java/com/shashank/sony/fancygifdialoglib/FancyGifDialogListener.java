// Stand-in for FancyGifDialogListener of the library com.shashank.sony.fancygifdialoglib (FancyGifDialog).
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void OnClick();
}
