// Stand-in for FilePickerConst of the library droidninja.filepicker (FilePicker).
package droidninja.filepicker;

public class FilePickerConst {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
}
