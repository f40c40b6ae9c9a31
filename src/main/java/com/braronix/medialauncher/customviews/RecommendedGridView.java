/*
 * Another plain GridView subclass: the three constructors forward to GridView's matching ones,
 * covering creation from code and XML inflation with or without a default style.
 */
package com.braronix.medialauncher.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class RecommendedGridView extends GridView {

	public RecommendedGridView(Context context) {
		super(context);
	}

	public RecommendedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendedGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
