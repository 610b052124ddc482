package com.bramevia.photo.analog.clock.digital.clock.photo.editor.Crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen. It shows the picture at the extra image-path with a frame that the user moves
 * by dragging it and resizes by dragging its bottom-right corner; aspectX and aspectY fix the
 * frame's shape, 0 leaves it free. Save writes the framed part back to image-path and returns
 * RESULT_OK with image-path; Cancel and back return RESULT_CANCELED.
 */
public class CropImage extends AppCompatActivity implements View.OnClickListener {
    private String imagePath;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        imagePath = getIntent().getStringExtra("image-path");
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        cropView = new CropView(this, bitmap,
                getIntent().getIntExtra("aspectX", 0), getIntent().getIntExtra("aspectY", 0));
        ((FrameLayout) findViewById(R.id.crop_area)).addView(cropView);
        findViewById(R.id.crop_save).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_save) {
            RectF frame = cropView.frame;
            int left = Math.round(frame.left), top = Math.round(frame.top);
            Bitmap cropped = Bitmap.createBitmap(cropView.bitmap, left, top,
                    Math.round(frame.right) - left, Math.round(frame.bottom) - top);
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /** The picture, fitted and centred in the view, with the frame over it in picture pixels. */
    static class CropView extends View {
        private static final float MIN_SIZE = 16;
        final Bitmap bitmap;
        final RectF frame;
        /** Width over height of the frame, or 0 when it is free. */
        private final float aspect;
        private final float handle;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY;
        private boolean resizing;

        CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            aspect = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 0;
            handle = 24 * getResources().getDisplayMetrics().density;
            paint.setColor(Color.WHITE);
            // The frame starts on the middle of the picture, four fifths of it wide and high.
            float width = bitmap.getWidth() * 0.8f;
            float height = bitmap.getHeight() * 0.8f;
            if (aspect > 0) {
                width = Math.min(width, height * aspect);
                height = width / aspect;
            }
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            frame = new RectF(left, top, left + width, top + height);
        }

        private float scale() {
            return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float scale = scale();
            canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 / scale);
            canvas.drawRect(frame, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(frame.right, frame.bottom, handle / 2 / scale, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float scale = scale();
            float x = (event.getX() - (getWidth() - bitmap.getWidth() * scale) / 2) / scale;
            float y = (event.getY() - (getHeight() - bitmap.getHeight() * scale) / 2) / scale;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                resizing = Math.hypot(x - frame.right, y - frame.bottom) * scale < handle;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (resizing) {
                    resize(x - lastX, y - lastY);
                } else {
                    // The frame moves with the finger but stays inside the picture.
                    frame.offset(Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right)),
                            Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom)));
                }
                invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        }

        /** Moves the bottom-right corner, keeping the frame inside the picture and in its shape. */
        private void resize(float dx, float dy) {
            float maxWidth = bitmap.getWidth() - frame.left;
            float maxHeight = bitmap.getHeight() - frame.top;
            float width = Math.max(MIN_SIZE, Math.min(frame.width() + dx, maxWidth));
            float height = aspect > 0 ? width / aspect : Math.max(MIN_SIZE, Math.min(frame.height() + dy, maxHeight));
            if (height > maxHeight) {
                height = maxHeight;
                width = height * aspect;
            }
            frame.right = frame.left + width;
            frame.bottom = frame.top + height;
        }
    }
}
