/*
 * Pairs an android Path with a stroke width and an optional Matrix, all replaceable through
 * setters.
 */
package app.beauty;

import android.graphics.Matrix;
import android.graphics.Path;

public class StrokedPath {
   private Path path;
   private float strokeWidth;
   private Matrix matrix;

   public Matrix getMatrix() {
      return matrix;
   }

   public Path getPath() {
      return path;
   }

   public float getStrokeWidth() {
      return strokeWidth;
   }

   public void setMatrix(Matrix matrix) {
      this.matrix = matrix;
   }

   public void setPath(Path path) {
      this.path = path;
   }

   public void setStrokeWidth(float strokeWidth) {
      this.strokeWidth = strokeWidth;
   }

   /**
    * Leaves matrix null, so getMatrix returns null until setMatrix is called.
    */
   public StrokedPath(Path path, float strokeWidth) {
      this.path = path;
      this.strokeWidth = strokeWidth;
   }

   public StrokedPath(Path path, float strokeWidth, Matrix matrix) {
      this.path = path;
      this.strokeWidth = strokeWidth;
      this.matrix = matrix;
   }
}
