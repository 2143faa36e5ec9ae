package special.app.sg.utilities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shared settings and helpers of the screens.
 */
public class Utility {

    /**
     * The app's server. A setting: the start and the tests point it at the server they run.
     */
    public static String URL = "http://127.0.0.1:8080";

    /**
     * Shows the progress dialog; it stays until the answer dismisses it or turns it into an error.
     */
    public static void dialog_Show(SweetAlertDialog dialog, Activity activity) {
        dialog.setTitleText("Loading");
        dialog.setCancelable(false);
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Turns the dialog into an error dialog that shows the message.
     */
    public static void dialog_error(SweetAlertDialog dialog, Activity activity, String message) {
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("Error");
        dialog.setContentText(message);
        dialog.setCancelable(true);
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static RequestOptions glide_Options() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Hides the soft keyboard when a touch lands on any view of the tree that is not a text box.
     */
    public static void setupUI(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
