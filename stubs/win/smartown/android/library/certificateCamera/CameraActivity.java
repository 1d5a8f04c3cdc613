/*
 * Stand-in for the certificate camera library's screen (no camera here): the shutter button saves
 * a small solid-colour PNG (one colour per certificate type) to the cache dir and returns result
 * code 20 with its path; back returns RESULT_CANCELED.
 */
package win.smartown.android.library.certificateCamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
    private static final int REQUEST_CODE = 19;
    private static final int RESULT_CODE = 20;
    private static final int[] COLOURS = {0xFF9E9E9E, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFFE53935};
    public static int mtype;

    public static void openCertificateCamera(Activity activity, int type) {
        mtype = type;
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("type", type), REQUEST_CODE);
    }

    public static String getResult(Intent data) {
        return data == null ? "" : data.getStringExtra("result");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        int colour = COLOURS[type >= 0 && type < COLOURS.length ? type : 0];
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        View preview = new View(this);
        preview.setBackgroundColor(colour);
        Button shutter = new Button(this);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> {
            File file = new File(getCacheDir(), "certificate_" + type + "_" + System.currentTimeMillis() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                setResult(RESULT_CODE, new Intent().putExtra("result", file.getAbsolutePath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
            finish();
        });
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(shutter);
        setContentView(layout);
    }
}
