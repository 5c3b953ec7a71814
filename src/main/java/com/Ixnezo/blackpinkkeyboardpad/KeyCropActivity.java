package com.Ixnezo.blackpinkkeyboardpad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows KeyChooseImageActivity.mFileTemp filling a frame of the keyboard's proportions (the
 * screen's width by the keyboard's height), scaled to cover it and centred. Save writes exactly
 * the framed part as the keyboard image of the orientation ("flg": false portrait, true
 * landscape) and returns RESULT_OK; Back returns RESULT_CANCELED and keeps the saved image.
 */
public class KeyCropActivity extends KeyMenuActivity {

    boolean flg;
    Bitmap picture;
    int frameWidth;
    int frameHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_crop);
        setToolbar("Crop Image");

        flg = getIntent().getBooleanExtra("flg", false);
        frameWidth = getResources().getDisplayMetrics().widthPixels;
        frameHeight = (int) getResources().getDimension(flg ? R.dimen.land_keyboard_height : R.dimen.keyboard_height);
        picture = BitmapFactory.decodeFile(KeyChooseImageActivity.mFileTemp.getAbsolutePath());
        ImageView frame = findViewById(R.id.ivFrameForCropActivity);
        frame.setLayoutParams(new LinearLayout.LayoutParams(frameWidth, frameHeight));
        frame.setImageBitmap(picture);

        findViewById(R.id.btnSaveForCropActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    save();
                    setResult(RESULT_OK);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to save the image", Toast.LENGTH_LONG).show();
                }
                finish();
            }
        });
    }

    /**
     * Draws the picture as the frame shows it (centre crop) into a frame-sized bitmap and saves it
     * to the files dir.
     */
    private void save() throws Exception {
        Bitmap framed = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        float scale = Math.max(frameWidth / (float) picture.getWidth(), frameHeight / (float) picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((frameWidth - picture.getWidth() * scale) / 2f, (frameHeight - picture.getHeight() * scale) / 2f);
        new Canvas(framed).drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        FileOutputStream out = new FileOutputStream(new File(getFilesDir(), flg ? "keyboard_image_land.png" : "keyboard_image.png"));
        framed.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
