// Stand-in for the GeometricProgressView library (not served): a plain view that draws one kite in
// the set colour, inside the figure padding.
package net.bohush.geometricprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FigureType;

public class GeometricProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int figurePadding;

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Type, angle count and duration are ignored, so nothing animates, unlike the library, which
     * animates its geometric figure.
     */
    public void setType(FigureType type) {
    }

    public void setNumberOfAngles(int numberOfAngles) {
    }

    public void setDuration(int duration) {
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFigurePadding(int figurePadding) {
        this.figurePadding = figurePadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), p = figurePadding;
        Path kite = new Path();
        kite.moveTo(w / 2, p);
        kite.lineTo(w - p, h / 3);
        kite.lineTo(w / 2, h - p);
        kite.lineTo(p, h / 3);
        kite.close();
        canvas.drawPath(kite, paint);
    }
}
