/*
 * Each constructor builds and immediately shows an android.app.AlertDialog with a title and
 * message. The three constructors differ only in their buttons: a neutral one alone,
 * positive/neutral/negative, or positive/negative. setCancelable(false) means back presses and
 * outside touches don't dismiss it, so a button is the only way out. The object keeps the builder
 * only.
 */
package suave.eidgreetings.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyAlertDialog {
    Context context;
    String mesg;
    AlertDialog.Builder dialog;
    String positveText, negativeText, neutralText, title;
    MyAlertDialog alert;


    public MyAlertDialog(Context context, String title, String msg, String btnNeutralTxt, DialogInterface.OnClickListener neutralClickListener) {
        dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setNeutralButton(btnNeutralTxt, neutralClickListener);
        // The dialog returned by create() is discarded. show() builds a fresh one from the
        // builder, which is why setCancelable(false), set afterwards, still takes effect.
        dialog.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Button texts come as positive, negative, neutral, but the listeners come as positive,
     * neutral, negative, so match each listener to its text with care.
     */
    public MyAlertDialog(Context context, String title, String msg, String btnTextPositive,
                         String btnTextNegative,
                         String btnTextNeutral,
                         DialogInterface.OnClickListener positiveClickListener,
                         DialogInterface.OnClickListener neutralClickListener,
                         DialogInterface.OnClickListener negativeClickListener) {
        dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(btnTextPositive, positiveClickListener);
        dialog.setNeutralButton(btnTextNeutral, neutralClickListener);
        dialog.setNegativeButton(btnTextNegative, negativeClickListener);
        dialog.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Two-button form for yes/no choices, with no neutral button.
     */
    public MyAlertDialog(Context context, String title, String msg, String btnTextPositive, String btnTextNegative, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
        dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(btnTextPositive, positiveClickListener);
        dialog.setNegativeButton(btnTextNegative, negativeClickListener);
        dialog.create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
