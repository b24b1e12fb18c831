/*
 * Shares through Android's system share sheet, sending plain text for type 13 and a local photo
 * through a FileProvider URI for type 14. share() stores state in the base class and then
 * dispatches by type. Neither shared path ever calls the success callback; the only callback call
 * is the failure sent for a null bean.
 */
package com.renlara.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renlara.router.service.SocialCallBack;
import com.renlara.share.bean.SocialBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemShareHelper extends SocialBaseHelper {
    private static SystemShareHelper instance;

    public static SystemShareHelper getInstance() {
        if (instance == null) {
            instance = new SystemShareHelper();
        }
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    @Override
    protected void initShareDialog(Activity activity) {

    }

    private void sysShare(Activity activity,SocialBean socialBean){
        // Unlike the Facebook helpers, a null bean reports a plain-text failure, so a null bean
        // passed through ShareHelper produces exactly one failure call.
        if (socialBean == null){
            socialCallBack.socialFailCallBack("share fail ");
            return;
        }
        // Other types do nothing.
        switch (socialBean.getType()){
            case 13: // share text
                shareText(activity,socialBean.getTitle(),socialBean.getDesc());
                break;
            case 14: // share local photo
                sharePhoto(activity,socialBean.getPhotoPath(),socialBean.getTitle());
                break;
        }
    }

    /**
     * Only the content goes into the intent as EXTRA_TEXT. The title is used only as the chooser
     * heading.
     */
    private void shareText(Activity activity,String title,String content){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        sendIntent.setType("text/plain");

        activity.startActivity(Intent.createChooser(sendIntent,title));
    }

    private void sharePhoto(Activity activity,String photoPath,String title){
        try {
            // An empty path or a null activity returns quietly without calling the callback.
            if (TextUtils.isEmpty(photoPath)) {
                return;
            }
            File file = new File(photoPath);

            if (activity == null) {
                return;
            }
            // The authority must match the FileProvider declared in the manifest. A file outside
            // its configured paths makes this throw IllegalArgumentException, which is
            // caught below.
            Uri uriForFile = FileProvider.getUriForFile(
                    activity,
                    activity.getApplication().getPackageName() + ".FileProvider",
                    file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // If the URI is somehow null, the chooser still opens with an intent that has no type
            // or stream.
            if (null != uriForFile && !TextUtils.isEmpty(photoPath)) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                shareIntent.setType("image/*");
            }
            activity.startActivity(Intent.createChooser(shareIntent, title));

        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }



    private void sharePhotos(Activity activity, List<Uri> paths,String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) paths);
        shareIntent.setType("image/*");
        if (title != null && title.length() != 0) {
            activity.startActivity(Intent.createChooser(shareIntent, title));
        } else {
            activity.startActivity(shareIntent);
        }
    }

    @Override
    public void share(Activity activity, SocialBean socialBean, SocialCallBack socialCallBack) {
        // The base class stores the callback that sysShare uses for the null-bean case.
        super.share(activity, socialBean, socialCallBack);
        sysShare(activity,socialBean);
    }
}
