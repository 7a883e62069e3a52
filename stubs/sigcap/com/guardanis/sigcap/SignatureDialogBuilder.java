// Stand-in for com.guardanis:sigcap's SignatureDialogBuilder (sigcap is not served here):
// a dialog with a view to sign on; "Confirm" hands the listener a PNG file of the signature.
package com.guardanis.sigcap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SignatureDialogBuilder {

    public interface SignatureEventListener {
        void onSignatureEntered(File savedFile);

        void onSignatureInputCanceled();

        void onSignatureInputError(Throwable e);
    }

    public SignatureDialogBuilder() {
    }

    public void show(final Activity activity, String title, final SignatureEventListener eventListener) {
        final SignatureView signatureView = new SignatureView(activity);
        int height = (int) (200 * activity.getResources().getDisplayMetrics().density);
        signatureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        signatureView.setMinimumHeight(height);

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(signatureView)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (signatureView.isEmpty()) {
                            eventListener.onSignatureInputError(new NoSignatureException("No signature was entered"));
                            return;
                        }
                        try {
                            eventListener.onSignatureEntered(signatureView.saveToFile(activity));
                        } catch (IOException e) {
                            eventListener.onSignatureInputError(e);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventListener.onSignatureInputCanceled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        eventListener.onSignatureInputCanceled();
                    }
                })
                .show();
    }

    /** The view the signature is drawn on with a finger. */
    static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        boolean isEmpty() {
            return empty;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    // a dot for a single tap
                    path.lineTo(event.getX() + 0.1f, event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    return true;
            }
            empty = false;
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        /** Writes the signature, black on white, as a PNG file and returns it. */
        File saveToFile(Context context) throws IOException {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);

            File dir = new File(context.getExternalFilesDir(null), "signatures");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Could not create " + dir);
            }
            File file = new File(dir, "signature_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file;
        }
    }
}
