/*
 * Stamps a sequence of bitmap materials along a stroke path, each turned to the path's tangent;
 * the single-argument constructor loads them from the app's assets for one graffiti entry.
 * drawShape copies temp at the start of a stroke and on every call redraws that copy plus stamps
 * along the whole path, so the stroke is re-rendered rather than accumulated. reset advances
 * startIndex by the last stamp count, so the next stroke continues the material cycle where this
 * one ended.
 */
package app.brush;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralsato.common_utils.BaseApp;
import com.ralsato.graft.blend.bean.GraffitisBean;

import java.io.IOException;
import java.io.InputStream;

public class GraffitiBrush extends PenBrush {
    public PathMeasure pathMeasure = new PathMeasure();
    public Matrix matrix = new Matrix();
    public int startIndex = 0;
    public int totalWidth = 0;
    /**
     * Distance along the path for the next stamp; drawStamps sets it back to 0 on exit, so each
     * call stamps from the path's start.
     */
    public float pathOffset;
    public int savedStartIndex = 0;
    public int stampCount = 0;
    public Drawable[] materials;
    public GraffitisBean.GraffitiBean graffiti;
    public Bitmap cachedLayer;
    /**
     * The stamp scale gained per width unit above 10; loadMaterials sets it and clone copies it.
     */
    public double scale;
    public String[] materialNames;

    public GraffitiBrush(GraffitisBean.GraffitiBean graffiti) {
        this.graffiti = graffiti;
        loadMaterials();
    }

    /**
     * Skips loadMaterials; clone fills in materials, totalWidth and scale from the source brush
     * instead.
     */
    public GraffitiBrush(int width, int color, GraffitisBean.GraffitiBean graffiti) {
        super(width, color);
        this.graffiti = graffiti;
    }

    @Override
    public void drawShape(Canvas target, Canvas snap, Bitmap temp, Path path) {
        if (cachedLayer == null) {
            cachedLayer = temp.copy(Bitmap.Config.ARGB_8888, true);
        }

        temp.eraseColor(Color.TRANSPARENT);
        snap.drawBitmap(cachedLayer, 0, 0, null);
        drawStamps(snap, path);
        target.drawBitmap(temp, 0, 0, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void reset() {
        super.reset();
        cachedLayer = null;
        savedStartIndex = startIndex;
        pathOffset = 0;
        startIndex += stampCount;
    }

    @Override
    public void drawOutline(Canvas canvas, Path path, boolean isErase) {
        if (isErase) {
            drawStamps(canvas, path);
        }
    }

    @Override
    public GraffitiBrush clone() throws CloneNotSupportedException {
        GraffitiBrush clone = new GraffitiBrush(width, color, graffiti);
        clone.setMaterials(materials);
        clone.setTotalWidth(totalWidth);
        // Copies the index as it stood before the last reset advanced it, and shares the same
        // Drawable array rather than reloading the assets.
        clone.setStartIndex(savedStartIndex);
        clone.setScale(scale);
        clone.setStyle(style);
        return clone;
    }

    public void drawStamps(Canvas c, Path path) {
        pathMeasure = new PathMeasure(path, false);

        // Maps widths 10 to 100 linearly onto the min to max brush size. For example, min 0.5 and
        // max 2 give a step of 1.5/90, so width 30 stamps at 0.5 + 20 × 0.0167 ≈ 0.83.
        float scale = (float) (graffiti.getMinBrushSize() + (width - 10) * this.scale);

        if (materials != null && materials.length > 0 && materials[0] != null) {
            // 计算：对当前输入的路径建议添加的笔刷材质数量。
            stampCount = (int) Math.ceil(pathMeasure.getLength() * 1f / (totalWidth / materials.length * scale));


            for (int i = 0; i < stampCount; i++) {
                // Starts at startIndex and wraps, so consecutive strokes continue the material
                // order.
                int index = (startIndex + i) % materials.length;
                int materialWidth = (int) (materials[index].getIntrinsicWidth() * scale);
                int materialHeight = (int) (materials[index].getIntrinsicHeight() * scale);

                materials[index].setBounds(0, 0, materialWidth, materialHeight);

                //每画完一个消息之后要之前的画布还原
                c.save();
                //提取矩阵
                pathMeasure.getMatrix(pathOffset, matrix, PathMeasure.POSITION_MATRIX_FLAG | PathMeasure.TANGENT_MATRIX_FLAG);
                // Advances by this material's own scaled width, so spacing follows the actual
                // widths while the count used the average.
                pathOffset += materials[index].getIntrinsicWidth() * scale;
                //更换成为当前的画布
                c.concat(matrix);
                // Shifts the stamp up by half its scaled height so it sits centred on the path.
                c.translate(0, -materials[index].getBounds().centerY());
                materials[index].draw(c);
                //恢复之前的画布
                c.restore();
            }


        }
        pathOffset = 0;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setTotalWidth(int i) {
        totalWidth = i;
    }

    public void loadMaterials() {
        // Spreads the brush size range over widths 10 to 100, which is 90 steps.
        double cellWidth = graffiti.getMaxBrushSize() - graffiti.getMinBrushSize();
        this.scale = cellWidth / (100 - 10);
        try {
            AssetManager assets = BaseApp.getContext().getAssets();
            materialNames = assets.list("graffiti/" + graffiti.getId() + "/material");
            materials = new Drawable[materialNames.length];

            for (int i = 0; i < materialNames.length; i++) {
                InputStream is = assets.open("graffiti/" + graffiti.getId() + "/material/" + materialNames[i]);
                Drawable drawable = new BitmapDrawable(BaseApp.getContext().getResources(), BitmapFactory.decodeStream(is));
                is.close();
                materials[i] = drawable;
                int intrinsicWidth = drawable.getIntrinsicWidth();
                // The sum uses unscaled widths; drawStamps divides it by the material count.
                totalWidth += intrinsicWidth;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setMaterials(Drawable[] materials) {
        this.materials = materials;
    }
}
