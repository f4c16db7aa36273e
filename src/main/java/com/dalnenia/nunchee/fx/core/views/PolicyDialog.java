/*
 * Builds and immediately shows a non-cancelable policy dialog from an inflated layout. An optional
 * configuration can fill its title, HTML description, link text and button label. The constructor
 * does all the setup, while showDialog and dismissDialog only toggle the single AlertDialog it
 * holds. Pressing the button dismisses the dialog and then calls the acceptance callback, and
 * tapping the link opens its URL with an ACTION_VIEW intent.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.components.login.config.PolicyDialogConfiguration;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;

public class PolicyDialog {

    /**
     * Assigned once in the constructor and shared by the button listener and both public methods.
     */
    private final AlertDialog dialog;

    public interface PolicyAcceptance {
        void onUserAccept();
    }

    public PolicyDialog(AppCompatActivity context, final PolicyAcceptance onPolicyIsAccepted, final PolicyDialogConfiguration configuration) {
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.view_policy_dialog, null);
        // With setCancelable(false), back presses and outside taps do not close the dialog, so in
        // this class only the button or dismissDialog can.
        dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        Window window = dialog.getWindow();
        // Clears the default dialog window background so only what the inflated layout draws is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must run before the findViewById calls below, because AlertDialog installs its content
        // views only when it is created or shown, and earlier lookups would return null.
        dialog.show();
        if (configuration != null ) {
            if(configuration.getPolicyTitle() != null) {
                TextView title = dialog.findViewById(R.id.policyTitle);
                title.setText(configuration.getPolicyTitle().getText());
                NuncheeThemes.applyStyle(title, "FONT_REGULAR_SEMIBOLD", "H2");
            }
            if(configuration.getPolicyDescription() != null) {
                TextView description = dialog.findViewById(R.id.policyDescription);
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24
                // (N), so older devices use the single-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    description.setText(Html.fromHtml(configuration.getPolicyDescription().getText(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    description.setText(Html.fromHtml(configuration.getPolicyDescription().getText()));
                }
                NuncheeThemes.applyStyle(description, "FONT_REGULAR", "H4");
            }
            if(configuration.getPolicyLinkText() != null) {
                TextView link = dialog.findViewById(R.id.policyLink);
                link.setText(configuration.getPolicyLinkText().getText());
                NuncheeThemes.applyStyle(link, "FONT_REGULAR_SEMIBOLD", "H4");

                // Without a policy link, the link text is still shown but tapping it does nothing.
                if (configuration.getPolicyLink() != null) {
                    link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(configuration.getPolicyLink().getText()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }

        final NuncheeButton button = dialog.findViewById(R.id.policyButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when the callback runs.
                dialog.dismiss();
                if (onPolicyIsAccepted != null)
                    onPolicyIsAccepted.onUserAccept();
            }
        });
        // Without a configured button text, the button keeps the label set in the layout.
        if(configuration != null && configuration.getPolicyButton() != null) {
            button.setText(configuration.getPolicyButton().getText());
        }
    }

    public void showDialog() {
        // The dialog is already showing after construction, so this check only matters after a
        // dismiss.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
