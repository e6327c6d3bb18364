/*
 * Photo screen contract covering the upload state and result, the list of pictures, and a picker
 * that the presenter shows or dismisses.
 */
package net.garvitor.biqu.mvp.views;

import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;

public interface PhotoView extends BaseView {

    void setUploading(boolean isUploading);

    void showUploadResult(HashMap<String, String> result);

    void showPics(List<PicsBean> pics);

    void showPicker();

    void dismissPicker();
}
