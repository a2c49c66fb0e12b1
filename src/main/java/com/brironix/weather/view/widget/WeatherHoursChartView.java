/*
 * Draws an hourly temperature chart. Each WeatherModel becomes one point, placed higher the warmer
 * it is between the list's lowest and highest rounded temperatures, with a temperature label in a
 * coloured bubble above it and a dashed drop line below. A smoothed curve runs through all points,
 * and a precipitation percentage with an icon sits along the bottom. setData, setTempUnit and
 * onSizeChanged only store input; onDraw rebuilds the shared point list from data and size before
 * every draw, and each drawing step reads that list.
 */
package com.brironix.weather.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.FontUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WeatherHoursChartView extends View {

    public static final int TEMP_UNIT_C = 0;
    public static final int TEMP_UNIT_F = 1;

    /**
     * Source retention only lets lint check that setTempUnit receives one of the two constants;
     * nothing remains at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TEMP_UNIT_C, TEMP_UNIT_F})
    public @interface TempUnit {}

    /**
     * Bubble colours: the highest drawn (warmest) point gets MAX_TEMP_COLOR, the lowest
     * MIN_TEMP_COLOR, all others OTHER_TEMP_COLOR.
     */
    private static final int MIN_TEMP_COLOR = 0xff47c72e;
    private static final int MAX_TEMP_COLOR = 0xffdfa51b;
    private static final int OTHER_TEMP_COLOR = 0xff7ead49;
    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;
    private static final int DEFAULT_POINT_COLOR = 0xffffffff;
    private static final int DEFAULT_LINE_COLOR = 0x88ffffff;
    private static final int DEFAULT_DASH_LINE_COLOR = 0x9affffff;
    private static final int DEFAULT_BIG_POINT_COLOR = 0x88ffffff;
    /**
     * Each spline segment between two neighbouring points is drawn as this many straight pieces.
     */
    private static final int STEPS = 20;

    private Paint pointPaint;
    private Paint textBgPaint;
    private Paint tempPaint;
    private Paint linePaint;
    private Paint dashedLinePaint;
    private Paint precipPaint;

    private int viewWidth;
    private int viewHeight;

    private int pointColor = DEFAULT_POINT_COLOR;
    private int tempTextColor = DEFAULT_TEXT_COLOR;
    private int lineColor = DEFAULT_LINE_COLOR;
    private int dashedLineColor = DEFAULT_DASH_LINE_COLOR;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here; all these sizes are in pixels.
     */
    private final int fontSize = CommonUtils.spToPx(getContext(), 12);
    private final int textMargin = CommonUtils.dpToPx(getContext(), 12);
    private final int bottomPadding = CommonUtils.dpToPx(getContext(), 12);
    private final int pointRadius = CommonUtils.dpToPx(getContext(), 2);
    private final int pointBigRadius = CommonUtils.dpToPx(getContext(), 4);
    private final int textBgPadding = CommonUtils.dpToPx(getContext(), 4);
    private final int slidePadding = CommonUtils.dpToPx(getContext(), 26);
    private final int minDashedLineLength = CommonUtils.dpToPx(getContext(), 12);
    private final int precipPadding = CommonUtils.dpToPx(getContext(), 5);
    private final int precipTextSize = CommonUtils.spToPx(getContext(), 10);
    private final int triangleLength = CommonUtils.dpToPx(getContext(), 10);

    /**
     * Both are elements of points and are compared by identity in drawTextBackground, so they must
     * come from the same setupPoints call as the list being drawn.
     */
    Point minTempPoint;
    Point maxTempPoint;
    private List<Point> points = new ArrayList<>();
    private List<WeatherModel> data;

    private int unit = TEMP_UNIT_C;
    private int precipTextHeight;
    /**
     * The weak reference lets the decoded icon be reclaimed between draws; getPrecipBitmap decodes
     * it again when that happens.
     */
    private WeakReference<Bitmap> referencePrecipBitmap;

    public WeatherHoursChartView(Context context) {
        this(context, null);
    }

    public WeatherHoursChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherHoursChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initPaints(context);
    }

    private void initPaints(Context context) {
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(CommonUtils.dpToPx(context, 1));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setDither(true);

        tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setColor(tempTextColor);
        tempPaint.setTextSize(precipTextSize);
        tempPaint.setTypeface(FontUtils.getTypeface());

        precipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        precipPaint.setColor(tempTextColor);
        precipPaint.setTextSize(fontSize);
        precipPaint.setTypeface(FontUtils.getTypeface());

        Paint.FontMetricsInt fontMetrics = precipPaint.getFontMetricsInt();
        // Full line height of the bottom-row text, from the top to the bottom font metric;
        // setupPoints and drawPrecip both reserve it at the bottom of the view.
        precipTextHeight = fontMetrics.bottom - fontMetrics.top;

        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setColor(dashedLineColor);
        dashedLinePaint.setStrokeWidth(CommonUtils.dpToPx(context, .5f));
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setDither(true);
        int dashLength = CommonUtils.dpToPx(getContext(), 2);
        // Dashes and gaps are each 2dp long, with a phase offset of 1 pixel.
        PathEffect effects = new DashPathEffect(new float[] { dashLength, dashLength }, 1);
        dashedLinePaint.setPathEffect(effects);

        textBgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textBgPaint.setStrokeJoin(Paint.Join.ROUND);
        textBgPaint.setStrokeCap(Paint.Cap.ROUND);
        textBgPaint.setDither(true);
    }

    public void setTempUnit(@TempUnit int unit) {
        // Redraws only when the unit actually changes.
        if (this.unit != unit) {
            this.unit = unit;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setupPoints lays the points out from these values on every draw; both stay 0 until the
        // first layout.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The order of the calls sets layering: dashed lines go under the dots, then the labels
        // with their bubbles, then the curve, then the bottom precipitation row.
        setupPoints();
        if (points.isEmpty()) {
            return;
        }

        drawDashedLine(canvas);
        drawPoints(canvas);
        drawTemp(canvas);
        drawCurve(canvas);
        drawPrecip(canvas);
    }

    private Bitmap getPrecipBitmap() {
        // The first branch decodes on first use; the second covers the reference having been
        // cleared since, decoding again and storing a fresh reference.
        if (referencePrecipBitmap == null) {
            referencePrecipBitmap = new WeakReference<>(BitmapFactory.decodeResource(getResources(), R.mipmap.hourly_precip));
        }
        Bitmap bitmap = referencePrecipBitmap.get();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hourly_precip);
            referencePrecipBitmap = new WeakReference<>(bitmap);
        }

        return bitmap;
    }

    private void drawPrecip(Canvas canvas) {
        if (points == null || data == null || points.size() != data.size()) {
            return;
        }

        Bitmap precipBitmap = getPrecipBitmap();
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int precipBitmapWidth = CommonUtils.spToPx(getContext(), 12);
        int precipBitmapHeight = CommonUtils.spToPx(getContext(), 10);

        for (int i = 0; i < data.size(); i++) {
            // Precipitation is a fraction scaled to a whole percentage, for example 0.356 becomes
            // 36%.
            String precip = Math.round(data.get(i).getPrecip() * 100) + "%";

            // Text starts 4 pixels right of the point's x, with its baseline precipTextHeight
            // above the bottom edge, shifted down by precipPadding.
            canvas.drawText(precip, points.get(i).x + 4, this.viewHeight - precipTextHeight + precipPadding, precipPaint);

            int left = points.get(i).x - 4 - precipBitmapWidth;
            // The icon sits 4 pixels left of the point; top = baseline - height + 2dp, so its
            // bottom edge lands 2dp below the text baseline.
            int top = this.viewHeight - precipTextHeight + precipPadding - precipBitmapHeight + CommonUtils.dpToPx(getContext(), 2);
            Rect desRect = new Rect(left,
                    top,
                    left + precipBitmapWidth,
                    top + precipBitmapHeight);

            canvas.drawBitmap(precipBitmap, null, desRect, bitmapPaint);
        }
    }

    public void setData(List<WeatherModel> list) {
        // Compares by reference: passing the same list again, even after its contents changed,
        // does not invalidate.
        if (this.data != list) {
            this.data = list;
            invalidate();
        }
    }

    private void setupPoints() {
        // Clearing the points makes onDraw stop before any drawing step.
        if (data == null || data.isEmpty()) {
            points.clear();
            return;
        }

        // Both searches compare rounded temperatures, so entries that round to the same value
        // count as equal.
        WeatherModel maxWeatherModel = Collections.max(data, (o1, o2) -> Math.round(o1.getCurrentTemp()) - Math.round(o2.getCurrentTemp()));
        WeatherModel minWeatherModel = Collections.min(data, (o1, o2) -> Math.round(o1.getCurrentTemp()) - Math.round(o2.getCurrentTemp()));

        int maxTemp = Math.round(maxWeatherModel.getCurrentTemp());
        int minTemp = Math.round(minWeatherModel.getCurrentTemp());
        int sum = 0;
        for (WeatherModel model : data) {
            sum += (int) model.getCurrentTemp();
        }
        // This truncated average is read only by the allTempSame test below.
        int temp = sum / data.size();
        // Equal minimum and maximum put every point at mid-height, avoiding the scale
        // below, whose range maxTemp - minTemp would be 0.
        boolean allTempSame = (temp == minTemp && temp == maxTemp) || maxTemp == minTemp;

        points.clear();
        // Points spread across the width minus the side padding, and Math.max keeps a single entry
        // from dividing by zero. Example: width 1000, slidePadding 78, pointBigRadius 12 and five
        // entries give gap (1000 - 156 - 12) / 4 = 208, so x runs 84, 292, 500, 708, 916.
        int gap = (viewWidth - slidePadding * 2 - pointBigRadius) / Math.max(1, data.size() - 1);
        for (int i = 0; i < data.size(); i++) {
            int x = i * gap + (slidePadding + pointBigRadius / 2);
            if (allTempSame) {
                points.add(new Point(x, viewHeight / 2));
            } else {
                // yStart leaves room above the highest point for its label and bubble; height is
                // the span left after also reserving room below for the dashed line extension and
                // the precipitation row.
                int yStart = fontSize + textMargin + bottomPadding - pointBigRadius / 2;
                float height = viewHeight - fontSize - textMargin - bottomPadding - pointBigRadius / 2 - minDashedLineLength - precipPadding - precipTextHeight;
                // The maximum maps to yStart and the minimum to yStart + height. Example: max 30,
                // min 20 and an entry of 25 give yStart + 0.5 * height.
                int y = yStart + (int)((maxTemp - data.get(i).getCurrentTemp()) * height / ((float) maxTemp - minTemp));
                points.add(new Point(x, y));
            }
        }

        // Smallest y is nearest the top, so that point is the warmest. With ties, such as all
        // temperatures equal, both searches return the first point, which then gets the minimum
        // colour because that check comes first.
        maxTempPoint = Collections.min(points, (o1, o2) -> o1.y - o2.y);
        minTempPoint = Collections.max(points, (o1, o2) -> o1.y - o2.y);
    }

    private void drawTextBackground(Canvas canvas, Point point, String text) {
        if (points == null || data == null || points.size() != data.size()) {
            return;
        }

        int color = OTHER_TEMP_COLOR;
        if (point == minTempPoint) {
            color = MIN_TEMP_COLOR;
        } else if (point == maxTempPoint) {
            color = MAX_TEMP_COLOR;
        }
        textBgPaint.setColor(color);

        Rect textBounds = new Rect();
        // The bubble is sized from the text's measured bounds plus textBgPadding on every side;
        // its bottom lands textBgPadding below the label baseline used by drawTemp.
        tempPaint.getTextBounds(text, 0, text.length(), textBounds);
        float left = point.x - textBounds.width() / 2 - textBgPadding;
        float right = point.x + textBounds.width() / 2 + textBgPadding;
        float top = point.y - textMargin - pointBigRadius / 2 - textBounds.height() - textBgPadding;
        float bottom = textBounds.height() + top + 2 * textBgPadding;
        RectF rect = new RectF();
        rect.set(left, top, right, bottom);
        int radius = CommonUtils.dpToPx(getContext(), 3);
        canvas.drawRoundRect(rect, radius, radius, textBgPaint);

        // A downward triangle under the bubble points at the dot; its depth is triangleLength
        // times 30 degrees in radians, about 0.52 of triangleLength.
        Path path = new Path();
        path.moveTo(point.x - triangleLength / 2, bottom);
        path.lineTo(point.x + triangleLength / 2, bottom);
        path.lineTo(point.x, (float)(bottom + triangleLength * Math.toRadians(30)));
        path.lineTo(point.x - triangleLength / 2, bottom);
        path.close();
        canvas.drawPath(path, textBgPaint);
    }

    private void drawDashedLine(Canvas canvas) {
        if (points == null || data == null || points.size() != data.size()) {
            return;
        }

        int left = points.get(0).x;
        int right = points.get(points.size() - 1).x;
        // Largest y is the lowest point on screen; the horizontal dashed baseline runs
        // minDashedLineLength below it, from the first point's x to the last.
        int yMax = Collections.max(points, (o1, o2) -> o1.y - o2.y).y;

        int y = minDashedLineLength + yMax;
        Path path = new Path();
        path.moveTo(left, y);
        path.lineTo(right, y);
        canvas.drawPath(path, dashedLinePaint);

        // Each point gets a vertical dashed line down to that baseline; resetting the path keeps
        // earlier segments from being drawn again.
        for (Point point : points) {
            path.reset();
            int toX = point.x;
            int toY = point.y;
            path.moveTo(toX, toY);
            path.lineTo(toX, y);
            canvas.drawPath(path, dashedLinePaint);
        }
    }

    private void drawPoints(Canvas canvas) {
        if (points == null || data == null || points.size() != data.size()) {
            return;
        }

        for (Point point: points) {
            // Each point is a translucent outer circle with a smaller opaque dot on top; the
            // colour is set before each circle because both share one paint.
            pointPaint.setColor(DEFAULT_BIG_POINT_COLOR);
            canvas.drawCircle(point.x, point.y, pointBigRadius, pointPaint);
            pointPaint.setColor(DEFAULT_POINT_COLOR);
            canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);
        }
    }

    private void drawTemp(Canvas canvas) {
        if (points == null || data == null || points.size() != data.size()) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            String temp;
            // Any unit other than Celsius shows the Fahrenheit value.
            if (unit == TEMP_UNIT_C) {
                temp = Math.round(data.get(i).getCurrentTemp()) + "°";
            } else {
                temp = Math.round(data.get(i).getCurrentTempFah()) + "°";
            }
            float tempTextWidth = tempPaint.measureText(temp);

            // The bubble goes first so the label, centred on the point's x, is drawn over it.
            drawTextBackground(canvas, points.get(i), temp);
            canvas.drawText(temp, points.get(i).x - tempTextWidth / 2, points.get(i).y - textMargin - pointBigRadius / 2, tempPaint);
        }
    }

    private void drawCurve(Canvas canvas) {
        List<Integer> x = new ArrayList<>();
        List<Integer> y = new ArrayList<>();

        for (Point point : points) {
            x.add(point.x);
            y.add(point.y);
        }

        // With one or two entries no curve is drawn.
        if (x == null || y == null || x.size() <= 2 || y.size() <= 2) {
            return;
        }

        List<Cubic> calculateX = calculate(x);
        List<Cubic> calculateY = calculate(y);
        Path path = new Path();
        // The path starts at segment 0 evaluated at u = 0; each segment is then sampled at u =
        // 1/20 up to 1 and joined with straight lines.
        path.moveTo(calculateX.get(0).eval(0), calculateY.get(0).eval(0));
        for (int i = 0; i < calculateX.size(); i++) {
            for (int j = 1; j <= STEPS; j++) {
                float u = j / (float) STEPS;
                path.lineTo(calculateX.get(i).eval(u), calculateY.get(i).eval(u));
            }
        }
        canvas.drawPath(path, linePaint);
    }

    // Natural cubic spline segments through the given values
    private List<Cubic> calculate(List<Integer> x) {
        // The slopes come from a tridiagonal system, with end rows of coefficients 2, 1 and inner
        // rows 1, 4, 1, solved by forward elimination and back substitution. tempResult holds the
        // reduced upper-diagonal factors, intermediate the swept right-hand side and result the
        // slopes. At least two values are required, since x.get(1) is read.
        int n = x.size() - 1;
        float[] tempResult = new float[n + 1];
        float[] intermediate = new float[n + 1];
        float[] result = new float[n + 1];
        tempResult[0] = 0.5f;
        for (int i = 1; i < n; i++) {
            tempResult[i] = 1 / (4f - tempResult[i - 1]);
        }
        tempResult[n] = 1/(2f - tempResult[n - 1]);

        // Example with values 0, 10, 20: tempResult is 0.5, 2/7, 7/12; intermediate is 15, 90/7,
        // 10; back substitution gives slopes 10, 10, 10.
        intermediate[0] = 3 * (x.get(1) - x.get(0)) * tempResult[0];
        for(int i = 1; i < n; i++){
            intermediate[i] = (3 * (x.get(i + 1) - x.get(i - 1)) - intermediate[i - 1]) * tempResult[i];
        }
        intermediate[n] = (3 * (x.get(n) - x.get(n - 1)) - intermediate[n - 1]) * tempResult[n];

        result[n] = intermediate[n];
        for (int i = n - 1; i >= 0; i--) {
            result[i] = intermediate[i] - tempResult[i] * result[i + 1];
        }

        List<Cubic> list = new LinkedList<>();
        for (int i = 0; i < n; i++) {
            // Each segment receives its start value, its start slope and two higher-order
            // coefficients whose sum with the first two equals the next value. In the example
            // above, segment 0 gets 0, 10, 0, 0.
            list.add(new Cubic(x.get(i),
                    result[i],
                    3 * (x.get(i + 1) - x.get(i)) - 2 * result[i] - result[i + 1],
                    2 * (x.get(i) - x.get(i + 1)) + result[i] + result[i + 1])
            );
        }
        return list;
    }

    public int getCount() {
        // Returns 0 when no data has been set.
        return data == null ? 0 : data.size();
    }
}
