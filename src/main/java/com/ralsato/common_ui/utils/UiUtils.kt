/*
 * Shared helpers for colors, checkerboard paints, drawables, theme attributes and aspect-ratio
 * view measurement. The chessboard paint and loadAppDrawable take their context from
 * BaseApp.requireContext(), so they work only after BaseApp.onCreate has stored it. dpToPx reads
 * the system display density instead of a context. The checker helpers draw a two-by-two tile
 * bitmap and wrap it in a repeating shader. measureView derives a non-exact side from the other
 * side and passes it through clampMeasureSpec, and the theme lookups recycle their one-attribute
 * TypedArray in finally.
 */
package com.ralsato.common_ui.utils

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Size
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ralsato.common_ui.R
import com.ralsato.common_utils.BaseApp
import drawer.ShapeDrawer
import shape.ShapeConfig
import kotlin.math.roundToInt

object UiUtils {
    @JvmStatic
    fun createChessboardPaint(): Paint {
        // Each square is 10 dp, so on a density 2.0 screen a square is 20 px and one tile is 40
        // px.
        val blockSize = dpToPx(10f).toInt()
        val color0 = getColorCompat(BaseApp.requireContext(), R.color.chessboard_0)
        val color1 = getColorCompat(BaseApp.requireContext(), R.color.chessboard_1)
        return createCheckerPaint(blockSize, color0, color1)
    }

    /**
     * Paints color0 on the top-left and bottom-right quarters of a square bitmap 2*blockSize wide,
     * and color1 on the other two. The returned paint repeats that tile in both directions.
     * blockSize must be positive for createBitmap to succeed.
     */
    @JvmStatic
    fun createCheckerPaint(
        blockSize: Int,
        @ColorInt color0: Int,
        @ColorInt color1: Int
    ) = Bitmap.createBitmap(
        blockSize * 2,
        blockSize * 2,
        Bitmap.Config.ARGB_8888
    ).run {
        val canvas = Canvas(this)
        val pContent = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.FILL
            it.color = color0
        }
        val block = Rect(0, 0, blockSize, blockSize)
        canvas.drawRect(block, pContent)
        // One rect is moved in place: from (0,0) to (b,b), then up to (b,0), then to (0,b); the
        // colour switch in between gives the diagonal pattern.
        block.offset(blockSize, blockSize)
        canvas.drawRect(block, pContent)
        pContent.color = color1
        block.offset(0, -blockSize)
        canvas.drawRect(block, pContent)
        block.offset(-blockSize, blockSize)
        canvas.drawRect(block, pContent)
        Paint(Paint.ANTI_ALIAS_FLAG).also {
            // Here `this` is the tile bitmap from run, so the shader samples the tile just drawn.
            it.shader = BitmapShader(this, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    /**
     * Keeps alpha and multiplies each RGB channel by scale, clamping only below at 0; for example
     * red 200 with scale 0.5 becomes 100.
     */
    @JvmStatic
    fun scaleColor(@ColorInt color: Int, scale: Float): Int {
        return Color.argb(
            Color.alpha(color),
            (Color.red(color) * scale).toInt().coerceAtLeast(0),
            (Color.green(color) * scale).toInt().coerceAtLeast(0),
            (Color.blue(color) * scale).toInt().coerceAtLeast(0)
        )
    }

    /**
     * @param factor 接近1为白，为0时保持原色
     */
    @JvmStatic
    fun lightenColor(@ColorInt color: Int, factor: Float): Int {
        // Each channel becomes c*(1-f)+255*f; with factor 0.25, red 100 gives 75+63.75=138.75,
        // which is truncated to 138.
        val red: Int =
            ((Color.red(color) * (1 - factor) / 255 + factor) * 255).toInt()
        val green: Int =
            ((Color.green(color) * (1 - factor) / 255 + factor) * 255).toInt()
        val blue: Int =
            ((Color.blue(color) * (1 - factor) / 255 + factor) * 255).toInt()
        return Color.argb(Color.alpha(color), red, green, blue)
    }

    @JvmStatic
    fun dpToPx(dp: Float): Float {
        // For example, 10 dp at density 3.0 gives 30 px.
        return dp * density
    }

    @JvmStatic
    fun getColorCompat(context: Context, @ColorRes color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    /**
     * Read from the system resources on every access and never cached.
     */
    @JvmStatic
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    /**
     * 找不到资源时改用 AppCompatResources 加载
     */
    @JvmStatic
    fun loadAppDrawable(@DrawableRes id: Int): Drawable? {
        // The first failure is only printed, and whatever the AppCompatResources lookup returns,
        // including null, goes back to the caller.
        return try {
            loadDrawableCompat(BaseApp.requireContext(), id)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            AppCompatResources.getDrawable(BaseApp.requireContext(), id)
        }
    }

    @JvmStatic
    fun loadDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }


    /**
     * @see: TypedArray.getDrawable
     */
    @JvmStatic
    fun getDrawableAttr(
        context: Context,
        typedArray: TypedArray,
        @StyleableRes index: Int
    ): Drawable? {
        // From API 21 the TypedArray resolves the drawable itself. Below that, the attribute is
        // read as a resource id, with -1 meaning unset (which returns null), and then loaded
        // through AppCompatResources.
        return if (Build.VERSION.SDK_INT >= 21) {
            typedArray.getDrawable(index)
        } else {
            val value = typedArray.getResourceId(index, -1)
            if (value != -1) {
                AppCompatResources.getDrawable(context, value)
            } else null
        }
    }

    /**
     * The drawer strokes a white, 10 px, round-capped dashed line (20 on, 20 off), either as a
     * circle around the rect or as the rect itself. It creates a new Paint on every draw call.
     */
    @JvmStatic
    fun createShapeConfig(isCircle: Boolean): ShapeConfig? {
        return ShapeConfig.ShapeConfigBuilder()
            .setDrawer(object : ShapeDrawer {
                override fun draw(canvas: Canvas, rect: RectF) {
                    //在这里自行定制边框的样式
                    val paint: Paint = Paint()
                    paint.color = Color.WHITE //画笔颜色
                    paint.style = Paint.Style.STROKE //画笔风格
                    paint.strokeCap = Paint.Cap.ROUND //画笔末端形状
                    paint.strokeJoin = Paint.Join.ROUND //画笔连接处形状
                    paint.strokeWidth = 10f //画笔宽度
                    paint.pathEffect = DashPathEffect(floatArrayOf(20f, 20f), 0f) //画笔效果
                    if (isCircle) {
                        // The radius is half the width plus 10, so the circle reaches 10 px past
                        // the left and right edges, and the rect height plays no part.
                        canvas.drawCircle(
                            rect.centerX(),
                            rect.centerY(),
                            rect.width() / 2 + 10,
                            paint
                        )
                    } else {
                        canvas.drawRect(rect, paint)
                    }

                }
            }).build()
    }

    /**
     * Centers the bitmap and scales it uniformly to fit. For example, a 200x100 bitmap in a
     * 400x400 view is scaled by 2 to 400x200 and moved down by 100.
     */
    fun fitBitmapToView(bitmap: Bitmap, view: View, matrix: Matrix) {
        matrix.setRectToRect(
            bitmap.getRect(), view.getRect(), Matrix.ScaleToFit.CENTER
        )
    }

    fun Bitmap.getRect() = RectF(
        0f, 0f,
        width.toFloat(),
        height.toFloat()
    )

    /**
     * A view's width and height stay 0 until it has been laid out, which gives an empty rect.
     */
    fun View.getRect() = RectF(
        0f, 0f,
        width.toFloat(),
        height.toFloat()
    )

    /**
     * 按宽高比计算缺少精确测量值的一边，尺寸未变化时返回 null
     *
     * @param maxWidthPx 最大宽度
     */
    fun measureView(
        view: View, aspectRatio: Float,
        widthMeasureSpec: Int, heightMeasureSpec: Int,
        maxWidthPx: Int = Int.MAX_VALUE,
        maxHeightPx: Int = Int.MAX_VALUE
    ): Size? {
        // Only EXACTLY counts as a known side, so AT_MOST and UNSPECIFIED sides are recomputed
        // from the aspect ratio.
        val haveHorizontalMeasureSpec =
            View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
        val haveVerticalMeasureSpec =
            View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY
        val neededHorizontalMeasureSpec = !haveHorizontalMeasureSpec
        val neededVerticalMeasureSpec = !haveVerticalMeasureSpec

        // must recalculate if some measure spec is missing

        var targetWidth: Int = view.measuredWidth
        // The starting values are the view's current measurement, so before any measurement both
        // are 0.
        var targetHeight: Int = view.measuredHeight

        // Width is computed first from the old height, and the height step then uses this new
        // width. Example: measured 300x50, width EXACTLY 300, height AT_MOST 400, ratio 1.5 keeps
        // width 300 and gives height round(300/1.5)=200, so the result is Size(300,200).
        if (neededHorizontalMeasureSpec) {
            targetWidth = clampMeasureSpec(
                (targetHeight * aspectRatio).roundToInt(),
                maxWidthPx,
                widthMeasureSpec
            )
        }

        if (neededVerticalMeasureSpec) {
            // aspectRatio must not be 0 here: dividing 0 by 0 gives NaN, which roundToInt rejects.
            targetHeight = clampMeasureSpec(
                (targetWidth / aspectRatio).roundToInt(),
                maxHeightPx,
                heightMeasureSpec
            )
        }
        // Returns null when both sides already match the current measurement.
        return if (targetWidth == view.measuredWidth && targetHeight == view.measuredHeight) {
            // keep original measuring
            null
        } else Size(targetWidth, targetHeight)
        // got new sizes, apply them
    }

    /**
     * Return optimal dimension value for given dimension constraints and desired dimension value.
     *
     * @param desired       Desired value of given dimension
     * @param max           Limit of given dimension
     * @param measureSpec   Current measure policy to comply with
     */
    fun clampMeasureSpec(desired: Int, max: Int, measureSpec: Int): Int {
        // AT_MOST takes the smallest of desired, the spec size and max. UNSPECIFIED applies only
        // max, and EXACTLY ignores both desired and max. Example: desired 500, max 400, AT_MOST
        // 450 gives 400.
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        val result: Int
        result = when (mode) {
            View.MeasureSpec.AT_MOST -> {
                // caller says no more than size
                desired.coerceAtMost(size).coerceAtMost(max)
            }

            View.MeasureSpec.UNSPECIFIED -> desired.coerceAtMost(max)
            View.MeasureSpec.EXACTLY -> size
            else -> desired
        }
        return result
    }

    @JvmStatic
    @ColorInt
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
        // Returns transparent when the theme lacks the attribute, so a missing attribute looks the
        // same as an explicit transparent colour.
        return getThemeColorOrDefault(context, attr, Color.TRANSPARENT)
    }

    @JvmStatic
    @ColorInt
    fun getThemeColorOrDefault(context: Context, @AttrRes attr: Int, def: Int): Int {
        // The one-element array makes index 0 refer to attr, and recycling in finally releases the
        // array even if getColor throws.
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getColor(0, def)
        } finally {
            typedArray.recycle()
        }
    }

    @JvmStatic
    fun getThemeDimension(context: Context, @AttrRes attr: Int): Int {
        // A result of -1 means the attribute is unset; real values are whole pixels from
        // getDimensionPixelSize.
        return getThemeDimensionOrDefault(context, attr, -1)
    }

    @JvmStatic
    fun getThemeDimensionOrDefault(context: Context, @AttrRes attr: Int, def: Int): Int {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getDimensionPixelSize(0, def)
        } finally {
            typedArray.recycle()
        }
    }

    @JvmStatic
    fun tintDrawable(@NonNull drawable: Drawable, @ColorInt color: Int) {
        // mutate() keeps the tint from changing other drawables that share the same constant
        // state.
        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color)
    }
}
