/*
 * Samples a grid of modules from a binarized image as a GridSampler. The sixteen-coordinate
 * overload builds a perspective transform and passes it to the transform overload. That overload
 * hands the work to a zxing DefaultGridSampler held in a field.
 */
package app.core;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;

/**
 * The GridSampler that GridSampler installs by default: samples through the perspective
 * transform of the four point pairs, as zxing's own default sampler does.
 */
public final class DefaultGridSampler extends GridSampler {
    public final com.google.zxing.common.DefaultGridSampler sampler = new com.google.zxing.common.DefaultGridSampler();

    @Override
    public BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY,
                                float p1ToX, float p1ToY, float p2ToX, float p2ToY,
                                float p3ToX, float p3ToY, float p4ToX, float p4ToY,
                                float p1FromX, float p1FromY, float p2FromX, float p2FromY,
                                float p3FromX, float p3FromY, float p4FromX, float p4FromY) throws NotFoundException {
        // The To corners come first, so the transform maps grid coordinates onto image positions,
        // which is the direction sampling reads pixels in.
        return sampleGrid(image, dimensionX, dimensionY, PerspectiveTransform.quadrilateralToQuadrilateral(
                p1ToX, p1ToY, p2ToX, p2ToY, p3ToX, p3ToY, p4ToX, p4ToY,
                p1FromX, p1FromY, p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY));
    }

    @Override
    public BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY,
                                PerspectiveTransform transform) throws NotFoundException {
        // zxing throws NotFoundException when a dimension is not positive or a sampled point falls
        // too far outside the image.
        return sampler.sampleGrid(image, dimensionX, dimensionY, transform);
    }
}
