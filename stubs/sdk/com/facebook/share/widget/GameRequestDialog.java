/*
 * Sends the request to the Facebook app's package as a plain-text ACTION_SEND; on success the
 * recipients are read back from the result's "to" extra, empty when absent.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's GameRequestDialog (facebook-share): the request goes to the
 * Facebook app; the recipients come back in the result's extras.
 */
public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    private static final int DEFAULT_REQUEST_CODE = 0xface + 9;
    private static final String EXTRA_RECIPIENTS = "to";
    private static final String EXTRA_OBJECT_ID = "object_id";

    public GameRequestDialog(Activity activity) {
        super(activity, DEFAULT_REQUEST_CODE);
    }

    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, GameRequestContent content) {
        new GameRequestDialog(activity).show(content);
    }

    @Override
    protected Intent createIntent(GameRequestContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.facebook.katana").setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getMessage());
        intent.putExtra(EXTRA_OBJECT_ID, content.getObjectId());
        if (content.getRecipients() != null) {
            intent.putStringArrayListExtra(EXTRA_RECIPIENTS, new ArrayList<>(content.getRecipients()));
        }
        return intent;
    }

    @Override
    protected Result parseResult(Intent data) {
        List<String> recipients = data == null ? null : data.getStringArrayListExtra(EXTRA_RECIPIENTS);
        return new Result(recipients == null ? new ArrayList<>() : recipients);
    }

    public static class Result {
        private final List<String> requestRecipients;

        Result(List<String> requestRecipients) {
            this.requestRecipients = requestRecipients;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
