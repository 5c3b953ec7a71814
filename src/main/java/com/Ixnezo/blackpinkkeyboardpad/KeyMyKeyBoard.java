package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.Log;

/**
 * Keyboard stretched to a requested total height. Key heights and row y positions are recomputed
 * from it.
 */
public class KeyMyKeyBoard extends Keyboard {
	
	int set = 0;
	int margin;
	int keyboardHeight;
	int mKeyHeight;
	int lastHeight;
	int mVerticleGap;

	public KeyMyKeyBoard(Context context, int xmlLayoutResId, int height, int set) {
		super(context, xmlLayoutResId);
		this.set = set;
		this.keyboardHeight=height;
		if(set==0)
		{
			try {
				boolean fr=(KeyUtils.CurrentLang==21 || KeyUtils.CurrentLang==37);
				if(!fr && KeyUtils.CurrentLang!=44)
				{
					mKeyHeight = keyboardHeight / 4;
				}
				else
				{
					mKeyHeight = keyboardHeight / 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			try {
				mKeyHeight = height / 4;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Example for height 500: four rows (most letters keyboards, and set 1) are 125, the gap is
		// 11, and keys are 125 - 7 = 118. Five rows (Japanese, Thai, Zhuyin) are 100, the gap is
		// 100/11 = 9, and keys are 100 - (int)(9/1.5) = 94.
		mVerticleGap=(mKeyHeight / 11);
		mKeyHeight = mKeyHeight - (int) (mVerticleGap/1.5);

		// Captures the XML key height plus gap before setKeyHeight overwrites them.
		lastHeight = getKeyHeight() + getVerticalGap();
		setKeyHeight(mKeyHeight);
	}

	/**
	 * Reports the requested height, not the sum of the rows.
	 */
	@Override
	public int getHeight() {
		return keyboardHeight;
	}

	/**
	 * Every key gets the new height, and keys with y of 0 stay on the first row. margin is a field
	 * that is never reset, so each call moves the rows further down.
	 */
	@Override
	public void setKeyHeight(int height) {
		int lastY=0;
		// Each new row (higher y than the last one seen) moves down by one key height plus gap
		for (Key k : getKeys()) {
			try {
				k.height = height;
				if (k.y != 0) {
					try {
						if (k.y - lastY > 0) {
							try {
								Log.d("main", "k.y: "+k.y);
								// Example with key height 94 and gap 9: the rows land at y 0, 103,
								// 206 and 309.
								margin = margin + mKeyHeight + mVerticleGap;
								lastY=k.y;
 							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						k.y = margin;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// super stores the height as the keyboard's default key height.
		super.setKeyHeight(height);
	}

}
