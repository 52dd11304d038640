// Stand-in for FilePickerBuilder of the library droidninja.filepicker (FilePicker).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

/** Starts PhotoPickerActivity; the chosen paths come back to onActivityResult. No camera here. */
public class FilePickerBuilder {
    private int maxCount = 1;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean enable) {
        return this;
    }

    public void pickPhoto(Activity activity) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_PHOTO);
    }
}
