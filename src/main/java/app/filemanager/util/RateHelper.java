/*
 * Runs the rating prompt: it decides when to show it, shows it, and opens the store page.
 * shouldPromptRate keeps a call counter and a limit in FilePreferences, and returns false while
 * "is_rated" is true. showRateDialog shows RateUsDialog and stores each rating as a record in the
 * Firestore "user_rate" collection. Ratings of 4 or more then open the store listing and set
 * "is_rated"; lower ratings open FeedbackDialogFragment with a FeedbackListener. openStoreListing
 * builds its intents with buildViewIntent.
 */
package app.filemanager.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import app.filemanager.controllers.CoroutineUtils;
import app.ui.dialog.DetailBottomSheetFragment;
import app.ui.dialog.DialogHost;
import app.ui.dialog.FeedbackDialogFragment;
import app.ui.dialog.RateUsDialog;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RateHelper {

    // Counts calls and returns true once the counter reaches the current limit.
    public static final boolean shouldPromptRate(Context context) {
        boolean shouldPrompt = false;
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences preferences = FilePreferences.getPreferences(context);
        boolean isRated = preferences.getBoolean("is_rated", false);
        Intrinsics.checkNotNullParameter(context, "context");
        int count = FilePreferences.getPreferences(context).getInt("count_check_push_rate", 0);
        Intrinsics.checkNotNullParameter(context, "context");
        int limit = FilePreferences.getPreferences(context).getInt("limit_check_push_rate", 0);
        // Resetting the limit to 0 means that if the rated flag is ever false again, the next call
        // starts over with a limit of 15.
        if (isRated) {
            FilePreferences.setCountCheckPushRate(context, 0);
            FilePreferences.setLimitCheckPushRate(context, 0);
            return false;
        }
        int resetLimit = 15;
        // A limit of 0 means none was stored yet, so the first cycle uses 15.
        if (limit == 0) {
            FilePreferences.setLimitCheckPushRate(context, 15);
            limit = 15;
        }
        // Trace from fresh preferences: calls 1 to 14 store counts 1 to 14 and return false, and
        // call 15 stores 15 and returns true. Call 16 overshoots, so it stores count 1 and raises
        // the limit to 20, which makes call 35 the next prompt.
        int nextCount = count + 1;
        if (nextCount < limit) {
            FilePreferences.setCountCheckPushRate(context, nextCount);
        } else if (nextCount == limit) {
            FilePreferences.setCountCheckPushRate(context, nextCount);
            shouldPrompt = true;
        } else {
            FilePreferences.setCountCheckPushRate(context, 1);
            // The limit steps through 15, 20, 25 and 30, then drops back to 15; the overshooting
            // call itself never prompts.
            FilePreferences.setLimitCheckPushRate(context, limit < 30 ? limit + 5 : resetLimit);
        }
        return shouldPrompt;
    }

    /**
     * cancelable sets allowCancel on the rating dialog and on any feedback dialog it opens.
     * onDismiss may be null. It runs when the rating dialog is cancelled, or after a low rating
     * when the feedback dialog is sent or cancelled, but not after a rating of 4 or more.
     */
    public static final void showRateDialog(FragmentManager supportFragmentManager, boolean openForResult, boolean cancelable, final Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(supportFragmentManager, "supportFragmentManager");
        final RateUsDialog rateUsDialog = new RateUsDialog();
        rateUsDialog.show(supportFragmentManager, "RateDialogFragment", -1);
        rateUsDialog.allowCancel = cancelable;
        rateUsDialog.setCallback(new DialogHost.DialogCallback() {

            @Override
            public void onConflictResolved(DialogHost dialogHost, int i, boolean z) {
                CoroutineUtils.defaultOnConflictResolved(this, dialogHost);
            }

            @Override
            public void onRatingSubmitted(DialogHost dialogHost, int i) {
                AppExtensionsKt.getLogger(this).debug("rate " + i + " star");
                Intrinsics.checkNotNull(dialogHost);
                Context context = dialogHost.getHostActivity();
                Intrinsics.checkNotNullParameter(context, "context");
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                Map<String, String> hashMap = new HashMap<>();
                long currentTimeMillis = System.currentTimeMillis();
                HashMap<String, AppLogger> loggers = AppExtensionsKt.LOGGERS;
                // SimpleDateFormat uses the device's default time zone and locale, so time_stamp
                // is local time in the form day/month/year hours:minutes.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                String timeStamp = simpleDateFormat.format(new Date(currentTimeMillis));
                Intrinsics.checkNotNullExpressionValue(timeStamp, "simpleDateFormat.format(Date(this))");
                hashMap.put("time_stamp", timeStamp);
                hashMap.put("rate_star", String.valueOf(i));
                hashMap.put("version_os", String.valueOf(Build.VERSION.SDK_INT));
                // The version fields are fixed strings, not read from the installed package.
                hashMap.put("version_code", "11");
                hashMap.put("version_name", "1.11");
                hashMap.put("model", Build.MODEL);
                hashMap.put("manufacturer", Build.MANUFACTURER);
                // The pixel size of the current display; a 1080 by 2340 screen is written as "1080
                // x 2340".
                hashMap.put("display_size (W x H)", displayMetrics.widthPixels + " x " + displayMetrics.heightPixels);
                // The Firestore write is asynchronous. Its success and failure listeners run
                // later, and the dialog flow below does not wait for them.
                FirebaseFirestore.getInstance().collection("user_rate").add(hashMap).addOnSuccessListener(FeedbackSuccessLogger.INSTANCE).addOnFailureListener(FeedbackErrorListener.INSTANCE);
                if (i >= 4) {
                    // The store page is started before "is_rated" is written and the dialog is
                    // dismissed. With openForResult, it is started for request code 999.
                    openStoreListing(dialogHost.getHostActivity(), "com.xxx.aecaysung.filemanager", openForResult);
                    FilePreferences.getPreferences(dialogHost.getHostActivity()).edit().putBoolean("is_rated", true).apply();

                    dialogHost.dismiss();
                    return;
                }
                // The rating dialog is closed first. The feedback dialog is then shown through the
                // host activity's fragment manager, not the one passed in, and FeedbackListener
                // carries onDismiss so the caller is notified once feedback ends.
                dialogHost.dismiss();
                final DetailBottomSheetFragment feedbackDialog = new FeedbackDialogFragment();
                boolean allowCancel = cancelable;
                FragmentManager fragmentManager = dialogHost.getHostActivity().getSupportFragmentManager();
                feedbackDialog.show(fragmentManager, "FeedbackDialogFragment", -1);
                feedbackDialog.allowCancel = allowCancel;
                feedbackDialog.setCallback(new FeedbackListener(onDismiss));

            }

            @Override
            public void onCompressConfirmed(DialogHost dialogHost, String name, int id, String data) {
                CoroutineUtils.defaultOnCompressConfirmed(this, dialogHost, name);
            }

            @Override
            public void onPositiveClick(DialogHost output) {
                CoroutineUtils.defaultOnPositiveClick(this, output);
            }

            @Override
            public void onCancelClick(DialogHost output) {
                // Cancelling leaves "is_rated" unset, so shouldPromptRate keeps counting toward
                // the next prompt.
                DialogHost output2 = output;
                if (output != null) {
                    output2.dismiss();
                }
                Function0<Unit> logger = onDismiss;
                if (logger != null) {
                    logger.invoke();
                }
            }

            @Override
            public void onExtractConfirmed(DialogHost dialogHost, String oldName, String newName) {
                CoroutineUtils.defaultOnExtractConfirmed(this, dialogHost, oldName);
            }

            @Override
            public void onFeedbackSent(DialogHost dialogHost, String str) {
                CoroutineUtils.defaultOnFeedbackSent(this, dialogHost, str);
            }

            @Override
            public void onNameEntered(DialogHost dialogHost, String name) {
                CoroutineUtils.defaultOnNameEntered(this, dialogHost, name);
            }
        });
    }

    public static final Intent buildViewIntent(String baseUrl, String packageId) {
        Object[] args = new Object[]{baseUrl, packageId};
        String format = String.format("%s?id=%s", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return (new Intent("android.intent.action.VIEW", Uri.parse(format))).addFlags(1208483840);
    }

    /**
     * Tries the market scheme first. If no activity handles it, ActivityNotFoundException is
     * caught and the same listing is opened through the https URL. An ActivityNotFoundException
     * from that second attempt is not caught and reaches the caller.
     */
    public static final void openStoreListing(Activity activity, String packageName, boolean forResult) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        try {
            Intent buildViewIntent = buildViewIntent("market://details", packageName);
            if (forResult) {
                activity.startActivityForResult(buildViewIntent, 999);
                return;
            } else {
                activity.startActivity(buildViewIntent);
                return;
            }
        } catch (ActivityNotFoundException e) {
            Intent buildViewIntent2 = buildViewIntent("https://play.google.com/store/apps/details", packageName);
            if (forResult) {
                activity.startActivityForResult(buildViewIntent2, 999);
            } else {
                activity.startActivity(buildViewIntent2);
            }
        }
    }
}
