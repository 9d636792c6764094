/*
 * Draws a fixed column of 27 index entries, A to Z then #, each in an equal slice of the view's
 * height, and maps touch Y to a slice. While a finger is down the bar shades its background,
 * highlights the chosen letter and reports it once per change to the listener and the optional
 * TextView. Lifting the finger or a cancel clears all three.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧 A-Z 字母索引条, 触摸时报告所按字母并在 TextView 中显示
 */
public class SideBar extends View {
	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private SideBarLetterListener listener;
	private TextView textView;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(SideBarLetterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? 0xff000000 : 0xff979797);
			// Subtracting half of ascent plus descent centers each letter vertically in its cell.
			canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At height 540 each cell is 20 pixels, so y 105 gives index 5, "F"; touches above or
		// below the bar fall outside 0 to 26 and are ignored.
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			setBackgroundColor(0);
			if (textView != null)
				textView.setVisibility(View.INVISIBLE);
		} else {
			setBackgroundColor(0x22000000);
			if (index != choose && index >= 0 && index < letters.length) {
				choose = index;
				if (listener != null)
					listener.onTouchingLetterChanged(letters[index]);
				if (textView != null) {
					textView.setText(letters[index]);
					textView.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		return true;
	}
}
