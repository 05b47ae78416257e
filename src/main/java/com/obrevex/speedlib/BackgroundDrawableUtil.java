/*
 * Builds background Drawables for views: filled and bordered rectangles, pill shapes, rounded
 * rectangles with radii per corner, rings and thin lines. The hand-drawn variants subclass
 * Drawable and make a border by painting an outer rounded rectangle in the border color, then an
 * inset one in the fill color over it, so the border is the band of the outer shape left visible.
 * Other variants use GradientDrawable or a ShapeDrawable with RoundRectShape, where an inner inset
 * rectangle cuts a hole to form a ring. The custom Drawables ignore alpha and color filters and
 * report unknown opacity, and most of them allocate a new Paint on every draw.
 */
package com.obrevex.speedlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.ViewGroup;

public class BackgroundDrawableUtil {

    /**
     * Draws over the whole canvas, so the shape follows the canvas size. With borderWidth 0 the
     * fill covers the border completely, which is how getCircleEdgeDrawable gets a plain filled
     * pill.
     */
    public static Drawable getBorderCircleEdgeDrawable(final int borderWidth, final int borderColor, final int fillColor) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                int mHeight = canvas.getHeight();
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                // 绘制外边框
                mPaint.setColor(borderColor);
                RectF outerRectF = new RectF();
                outerRectF.left = 0;
                outerRectF.right = canvas.getWidth();
                outerRectF.top = 0;
                outerRectF.bottom = mHeight;
                // The radius is height/1.8, a little more than half the height, so the rounding is
                // clamped and the two ends become semicircles. For example, a height of 90 gives a
                // radius of 50.
                float outerRadius = (float) (mHeight / 1.8);
                canvas.drawRoundRect(outerRectF, outerRadius, outerRadius, mPaint);
                // 绘制内部填充
                mPaint.setColor(fillColor);
                RectF innerRectF = new RectF();
                innerRectF.left = borderWidth;
                innerRectF.right = canvas.getWidth() - borderWidth;
                innerRectF.top = borderWidth;
                innerRectF.bottom = mHeight - borderWidth;
                // The inner shape reuses the outer radius and is inset by borderWidth on every
                // side.
                canvas.drawRoundRect(innerRectF, outerRadius, outerRadius, mPaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
    }

    /**
     * A fixed size in pixels is drawn from the top-left corner at exactly that size, while the
     * MATCH_PARENT or WRAP_CONTENT constants switch to the canvas size. For example, borderWidth 2
     * with a size of 100x40 draws an outer 100x40 box and a fill from (2,2) to (98,38).
     */
    public static Drawable getBorderDrawable(final int borderWidth, final int borderColor, final int fillColor, final float radius, final int width, final int height) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                // 绘制外边框
                mPaint.setColor(borderColor);
                RectF outerRectF = new RectF();
                outerRectF.left = 0;
                outerRectF.right = getWidth(canvas, width);
                outerRectF.top = 0;
                outerRectF.bottom = getHeight(canvas, height);
                // The border color is painted first; the fill drawn next covers everything except
                // a band borderWidth wide.
                canvas.drawRoundRect(outerRectF, radius, radius, mPaint);
                // 绘制内部填充
                mPaint.setColor(fillColor);
                RectF innerRectF = new RectF();
                innerRectF.left = borderWidth;
                innerRectF.right = getWidth(canvas, width) - borderWidth;
                innerRectF.top = borderWidth;
                innerRectF.bottom = getHeight(canvas, height) - borderWidth;
                canvas.drawRoundRect(innerRectF, radius, radius, mPaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }

            // match_parent / wrap_content fall back to the canvas size
            private int getWidth(Canvas canvas, int width) {
                if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT){
                    return canvas.getWidth();
                }else{
                    return width;
                }
            }

            private int getHeight(Canvas canvas, int height) {
                if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT){
                    return canvas.getHeight();
                }else{
                    return height;
                }
            }
        };
    }

    /**
     * With border width 0 the fill covers the outer shape, so the border color never shows.
     */
    public static Drawable getCircleEdgeDrawable(final int fillColor) {
        return getBorderCircleEdgeDrawable(0, 0, fillColor);
    }

    /**
     * Paints a gray bar across the full canvas width at the top. Its height comes from
     * ScreenUtil.getPixelWith720(context, 1) on each draw, and the rest of the canvas is left
     * unpainted.
     */
    public static Drawable getDividerDrawable(final Context context) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint mPaint = new Paint();
                mPaint.setColor(0xffb5b5b5);
                RectF drawRectF = new RectF();
                drawRectF.top = 0;
                drawRectF.left = 0;
                drawRectF.right = canvas.getWidth();
                // Uses the context captured by the anonymous class, so the Drawable keeps that
                // context for as long as it lives.
                drawRectF.bottom = ScreenUtil.getPixelWith720(context, 1);
                canvas.drawRect(drawRectF, mPaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };

    }

    /**
     * Square corners: delegates to getBorderDrawable with radius 0.
     */
    public static Drawable getRectBorderDrawable(final int borderWidth, final int borderColor, final int fillColor, final int width, final int height) {
        return getBorderDrawable(borderWidth, borderColor, fillColor, 0, width, height);
    }


    /**
     * The ShapeDrawable fills its whole bounds with color and draws no border.
     */
    public static Drawable getRectDrawable(int color) {
        RectShape rectShape = new RectShape();
        ShapeDrawable mDrawable = new ShapeDrawable(rectShape);
        mDrawable.getPaint().setColor(color);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        return mDrawable;
    }

    /**
     * Paints a strip of fixed pixel height along the top at full canvas width and leaves the area
     * below it unpainted.
     */
    public static Drawable getRectDrawable(final int height, final int color) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint mPaint = new Paint();
                mPaint.setColor(color);
                RectF drawRectF = new RectF();
                drawRectF.top = 0;
                drawRectF.left = 0;
                drawRectF.right = canvas.getWidth();
                // The strip height is in raw pixels and is not clamped to the canvas height.
                drawRectF.bottom = height;
                canvas.drawRect(drawRectF, mPaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
    }

    /**
     * 通过shape定义的那个圆角矩形drawable
     *
     * @param radius 圆角的半径
     * @param color  圆角的颜色
     * @return 一个Drawable对象
     */
    public static Drawable getRoundRectBorderDrawable(int color, float radius) {
        // GradientDrawable draws into the bounds the view assigns, unlike the hand-drawn variants,
        // which measure the canvas.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 通过shape定义的那个圆角矩形drawable
     *
     * @param radius 圆角的半径
     * @param color  圆角的颜色
     * @return 一个Drawable对象
     */
    public static Drawable getRoundRectBorderDrawable(int color, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        // Adds a strokeWidth-wide outline in strokeColor around the same rounded shape.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Imitates a different radius at each corner by overlapping four rounded rectangles. Each one
     * is about two thirds of the full size and anchored to one corner, so each corner takes its
     * own radius while the overlaps fill the middle. Sizes come from the width and height
     * arguments, not from the canvas. For example, width 90 and height 60 make the top-left box
     * 0..60 by 0..40 and the top-right box 30..90 by 0..40.
     */
    public static Drawable getRoundRectBorderDrawable(final int borderWidth, final int borderColor, final int fillColor, final float ltRadius, final float rtRadius, final float lbRadius, final float rbRadius, final int width, final int height) {
        return new Drawable() {

            // The Paint and RectF are reused across draws, so every shape rewrites all four sides
            // of rect before it is drawn.
            public Paint paint = new Paint();
            public RectF rect = new RectF();

            @Override
            public void draw(Canvas canvas) {
                paint.setAntiAlias(true);
                // 绘制外边框  左上
                paint.setColor(borderColor);
                rect.left = 0;
                rect.right = width / 1.5f;
                rect.top = 0;
                rect.bottom = height / 1.5f;
                canvas.drawRoundRect(rect, ltRadius, ltRadius, paint);

                // 绘制外边框  右上
                rect.left = (width / 3);
                rect.right = width;
                rect.top = 0;
                rect.bottom = height / 1.5f;
                canvas.drawRoundRect(rect, rtRadius, rtRadius, paint);

                // 绘制外边框  左下
                rect.left = 0;
                rect.right = width / 1.5f;
                rect.top = height / 3f;
                rect.bottom = height;
                canvas.drawRoundRect(rect, lbRadius, lbRadius, paint);

                // 绘制外边框  右下
                rect.left = (width / 3);
                rect.right = width;
                rect.top = (height / 3);
                rect.bottom = height;
                canvas.drawRoundRect(rect, rbRadius, rbRadius, paint);

                // 绘制内部填充   左上
                paint.setColor(fillColor);
                // Fill pass: the same four boxes, with only the outer edges pulled in by
                // borderWidth, so the border shows only around the outside.
                rect.left = borderWidth;
                rect.right = width / 1.5f;
                rect.top = borderWidth;
                rect.bottom = height / 1.5f;
                canvas.drawRoundRect(rect, ltRadius, ltRadius, paint);

                // 绘制内部填充   右上
                rect.left = (width / 3);
                rect.right = width - borderWidth;
                rect.top = borderWidth;
                rect.bottom = height / 1.5f;
                canvas.drawRoundRect(rect, rtRadius, rtRadius, paint);

                // 绘制内部填充   左下
                rect.left = borderWidth;
                rect.right = width / 1.5f;
                rect.top = (height / 3f);
                rect.bottom = height - borderWidth;
                canvas.drawRoundRect(rect, lbRadius, lbRadius, paint);

                // 绘制内部填充   右下
                rect.left = (width / 3f);
                rect.right = width - borderWidth;
                rect.top = (height / 3f);
                rect.bottom = height - borderWidth;
                canvas.drawRoundRect(rect, rbRadius, rbRadius, paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
    }

    /**
     * Argument order differs from getBorderDrawable, because radius comes second here.
     */
    public static Drawable getRoundRectBorderDrawable(final int borderWidth, final int radius, final int borderColor, final int fillColor, final int width, final int height) {
        return getBorderDrawable(borderWidth, borderColor, fillColor, radius, width, height);
    }

    /**
     * Arguments are taken as lt, lb, rt, rb, which is not the order of the array below. With no
     * inner rectangle the result is a solid filled shape.
     */
    public static Drawable getRoundRectDrawable(int color, float ltRadius, float lbRadius, float rtRadius, float rbRadius) {
        //定义一个ShapeDrawable，并设置圆角矩形      /**左上x，左上y，右上x，右上y，右下x，右下y，左下x，左下y*/
        float[] outerRadius = {ltRadius, ltRadius, rtRadius, rtRadius, rbRadius, rbRadius, lbRadius, lbRadius};//左上 右上 右下 左下
        ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        mDrawable.getPaint().setColor(color);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        return mDrawable;
    }

    /**
     * There is no border.
     */
    public static Drawable getRoundRectDrawable(final int radius, final int fillColor, final int width, final int height) {
        // The single radius applies to all four corners, and the width and height fall back to the
        // canvas size as in getBorderDrawable.
        return getBorderDrawable(0, 0, fillColor, radius, width, height);
    }

    /**
     * Adds an inner rectangle inset 1dp on each side, with the same radii as the outside, so only
     * a ring 1dp wide is filled and the middle is left undrawn.
     */
    public static Drawable getRoundRectDrawable(Context context, int color, float ltRadius, float lbRadius, float rtRadius, float rbRadius) {
        //定义一个ShapeDrawable，并设置圆角矩形    /**左上x，左上y，右上x，右上y，右下x，右下y，左下x，左下y*/
        float[] outerRadius = {ltRadius, ltRadius, rtRadius, rtRadius, rbRadius, rbRadius, lbRadius, lbRadius};//左上 右上 右下 左下
        float mPadding = DensityUtils.dip2px(context, 1);
        float[] inset = {mPadding, mPadding, mPadding, mPadding};
        float[] innerRadius = new float[]{ltRadius, ltRadius, rtRadius, rtRadius, rbRadius, rbRadius, lbRadius, lbRadius};//左上 右上 右下 左下
        // RoundRectShape reads the RectF values as insets from each edge, not as coordinates.
        ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, new RectF(inset[0], inset[1], inset[2], inset[3]), innerRadius));
        mDrawable.getPaint().setColor(color);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        return mDrawable;
    }

    /**
     * Ring with the same radius at every corner and a band 1dp wide.
     */
    public static Drawable getRountRecdBorderDrawable(Context context, int radius, int fillColor) {
        float[] outerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};//左上 右上 右下 左下
        float mPadding = DensityUtils.dip2px(context, 1);
        float[] inset = {mPadding, mPadding, mPadding, mPadding};
        float[] innerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};//左上 右上 右下 左下
        ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, new RectF(inset[0], inset[1], inset[2], inset[3]), innerRadius));
        mDrawable.getPaint().setColor(fillColor);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        return mDrawable;
    }

    /**
     * Same ring as the three-argument version, but the band width is padding in raw pixels rather
     * than 1dp.
     */
    public static Drawable getRountRecdBorderDrawable(Context context, int padding, int radius, int fillColor) {
        float[] outerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};//左上 右上 右下 左下
        float mPadding = padding;
        float[] inset = {mPadding, mPadding, mPadding, mPadding};
        float[] innerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};//左上 右上 右下 左下
        ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, new RectF(inset[0], inset[1], inset[2], inset[3]), innerRadius));
        mDrawable.getPaint().setColor(fillColor);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        return mDrawable;
    }

    /**
     * 顶部 细线 带颜色
     */
    public static Drawable getTopLineDrawable(final Context context, final int lineColor, final int bgColor) {
        // Fills the canvas with a rounded background in bgColor, then paints a strip in lineColor
        // along the top, as tall as the corner radius.
        return new Drawable() {
            // Computed once when the Drawable is created; it serves both as the corner radius and
            // as the height of the top strip.
            private int radius = ScreenUtil.getPixelWith720(context, 3);
            @Override
            public void draw(Canvas canvas) {
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                // 绘制背景  全圆角
                mPaint.setColor(bgColor);
                RectF bgRectF = new RectF();
                bgRectF.left = 0;
                bgRectF.right = canvas.getWidth();
                bgRectF.top = 0;
                bgRectF.bottom = canvas.getHeight();
                canvas.drawRoundRect(bgRectF, radius, radius, mPaint);

                mPaint.setColor(lineColor);
                RectF lineRectF = new RectF();
                lineRectF.left = 0;
                lineRectF.right = canvas.getWidth();
                lineRectF.top = 0;
                lineRectF.bottom = radius;
                // The strip is also a rounded rectangle, so its top corners match the background
                // and its bottom corners are rounded as well.
                canvas.drawRoundRect(lineRectF, radius, radius, mPaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
    }
}
