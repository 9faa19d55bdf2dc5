/*
 * Property that lets animators read and write an ImageView's image matrix under the name
 * imageMatrixProperty.
 */
package app.core;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @NonNull
    @Override
    public Matrix get(@NonNull ImageView object) {
        // Copies into one shared Matrix and returns it, so each get overwrites the value an
        // earlier caller received.
        matrix.set(object.getImageMatrix());
        return matrix;
    }

    @Override
    public void set(@NonNull ImageView object, @NonNull Matrix value) {
        object.setImageMatrix(value);
    }
}
