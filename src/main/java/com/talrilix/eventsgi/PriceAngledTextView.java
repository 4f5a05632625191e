/*
 * Text view that draws its text tilted 30 degrees counter-clockwise about its centre, leaving its
 * measured size unchanged.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class PriceAngledTextView extends TextView {

	public PriceAngledTextView(Context context) {
		super(context);
	}
	
	public PriceAngledTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		
	}
	
	
	@Override
    public void onDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the rotation from leaking into later drawing on
        // the same canvas.
        canvas.save();
        float degrees = -30f;
        
        float px = getWidth() / 2f;
        float py = getHeight() / 2f;

        canvas.rotate(degrees, px, py);

        super.onDraw(canvas);
        canvas.restore();
        
    }

}
