package com.dalnenia.nunchee.fx.core.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.google.android.material.snackbar.Snackbar;

/**
 * Styling of snackbars with the app colours and the dialogs that explain a permission request.
 */
public class DialogUtils {

    /**
     * Paints the snackbar with the given colour (or the app's primary colour) and its text with the
     * contrasting text colour.
     */
    public static void setSnackbarColor(Snackbar snackbar, Context context, NuncheeHexColor backgroundColor) {
        int color = backgroundColor != null && backgroundColor.getColorHex() != null
                ? Utilities.getColor(backgroundColor.getColorHex())
                : Utilities.getColor(20001);
        View view = snackbar.getView();
        view.setBackgroundColor(color);
        TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(NuncheeThemes.getTextColorByColor(color));
        }
    }

    /**
     * Adds an action button to the snackbar, with the given colours (or the app colours).
     */
    public static void addActionSnackBar(Snackbar snackbar, Context context, NuncheeHexColor backgroundColor, String text,
                                         NuncheeHexColor textColor, View.OnClickListener listener) {
        setSnackbarColor(snackbar, context, backgroundColor);
        int actionColor = textColor != null && textColor.getColorHex() != null
                ? Utilities.getColor(textColor.getColorHex())
                : Utilities.getColor(20002);
        snackbar.setActionTextColor(actionColor);
        snackbar.setAction(text, listener);
    }

    /**
     * Explains why the app asks for a permission; the positive button goes on with the request.
     */
    public static void PermissionExplanationDialog(Context context, DialogInterface.OnClickListener onAccept) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_explanation_title)
                .setMessage(R.string.permission_explanation_message)
                .setPositiveButton(R.string.dialog_error_positiveButton, onAccept)
                .setNegativeButton(R.string.dialog_cancelButton, null)
                .show();
    }
}
