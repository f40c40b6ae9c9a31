/*
 * Measures itself from the parent's spec modes: a fixed side is kept and the other follows the
 * 1.777 ratio, and when both sides are bounded the result fits inside the box. resolveSize then
 * clamps the result, which is passed on as exact specs so the children measure against the final
 * size.
 */
package com.google.android.youtube.player.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A black view holding a hidden progress bar and a hidden message, sized to a 1.777 aspect ratio.
 */
public final class f extends FrameLayout {

  private final TextView b;
  private final ProgressBar a;

  public f(Context context) {
    super(context, null, 
        j.a(context));
    
    e strings = new e(context);
    setBackgroundColor(0xff000000);

    a = new ProgressBar(context);
    a.setVisibility(GONE);
    addView(a, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, 
        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    // Converts 10 dp to pixels, rounded: at density 2.0, 20.5 truncates to 20.
    int margin = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    b = new TextView(context);
    b.setTextAppearance(context,
        android.R.style.TextAppearance_Small);
    b.setTextColor(0xffffffff);
    b.setVisibility(GONE);
    b.setPadding(margin, margin, margin, margin);
    b.setGravity(Gravity.CENTER);
    b.setText(strings.a);
    addView(b, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int width, height;
    // Both sides are fixed by the parent, so they are taken as given even if they break the ratio.
    if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
      width = widthSize;
      height = heightSize;
    } else if (widthMode == View.MeasureSpec.EXACTLY
        || (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.UNSPECIFIED)) {
      width = widthSize;
      height = (int) (width / 1.777f);
    } else if ((heightMode == View.MeasureSpec.EXACTLY)
        || (heightMode == View.MeasureSpec.AT_MOST && widthMode == View.MeasureSpec.UNSPECIFIED)) {
      height = heightSize;
      width =  (int) (height * 1.777f);
    } else if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
      // Fits inside the box: for 1000 by 500, 1000 / 1.777 = 562.7 exceeds 500, so height is 500
      // and width 888.
      if (heightSize < widthSize / 1.777f) {
        height = heightSize;
        width = (int) (height * 1.777f);
      } else {
        width = widthSize;
        height = (int) (width / 1.777f);
      }
    } else {
      // Reached only when both modes are UNSPECIFIED.
      width = height = 0;
    }
    // resolveSize can still break the ratio: width exactly 1280 with height at most 600 gives 720,
    // clamped to 600.
    width = resolveSize(width, widthMeasureSpec);
    height = resolveSize(height, heightMeasureSpec);
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
  }
  
}
