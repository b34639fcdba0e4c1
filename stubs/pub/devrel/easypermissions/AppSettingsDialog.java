// Stand-in for pub.devrel.easypermissions.AppSettingsDialog (runtime permission helper, not
// served), with both the plain and the obfuscated member names the app calls (Builder = a,
// setTitle = a(String), setRationale = b(String), build = a(), show = a()): a dialog that explains
// a missing permission and opens the app's system settings page on OK.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder a(String title) {
            return setTitle(title);
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder b(String rationale) {
            return setRationale(rationale);
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, title, rationale);
        }

        public AppSettingsDialog a() {
            return build();
        }
    }

    /** The builder under its obfuscated name. */
    public static class a extends Builder {
        public a(Activity activity) {
            super(activity);
        }
    }

    private final Activity activity;
    private final String title;
    private final String rationale;

    private AppSettingsDialog(Activity activity, String title, String rationale) {
        this.activity = activity;
        this.title = title;
        this.rationale = rationale;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void a() {
        show();
    }
}
