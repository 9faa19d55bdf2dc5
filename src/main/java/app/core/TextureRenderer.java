/*
 * Draws a 2D texture to the default framebuffer with a minimal shader pair, scaled to fit the view
 * while keeping the image's aspect ratio. initProgram must run first with a current GL context,
 * because it builds the program and creates the vertex buffers. After that, setViewSize and
 * setImageSize recompute the quad and drawTexture renders it. release deletes only the program.
 */
package app.core;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureRenderer {
    public static final String VERTEX_SHADER =
            "attribute vec4 a_position;\n"
                    + "attribute vec2 a_texcoord;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = a_position;\n"
                    + "  v_texcoord = a_texcoord;\n"
                    + "}\n";

    public static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_sampler;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
                    + "}\n";

    public static final int VERTEX_COUNT = 4;
    /**
     * Paired in order with VERTEX_COORDS, so the bottom-left corner samples (0, 1) and the
     * top-left corner samples (0, 0); t runs opposite to screen y.
     */
    public static final float[] TEX_COORDS =
            new float[]{
                    0.0f, 1.0f,
                    1.0f, 1.0f,
                    0.0f, 0.0f,
                    1.0f, 0.0f
            };
    public static final float[] VERTEX_COORDS =
            new float[]{
                    -1.0f, -1.0f,
                    1.0f, -1.0f,
                    -1.0f, 1.0f,
                    1.0f, 1.0f
            };

    public FloatBuffer texCoordBuffer;
    public FloatBuffer vertexBuffer;

    public int viewWidth;
    public int viewHeight;
    public int imageWidth;
    public int imageHeight;

    public int program;

    public int texCoordLocation;
    public int positionLocation;
    public int textureSamplerLocation;

    public final void updateVertexCoords() {
        // Before initProgram there is no buffer to write, so size changes made earlier are not
        // applied until a later size setter call.
        if (vertexBuffer == null) {
            return;
        }

        float imageX = -1.0f;
        float imageY = -1.0f;
        // Despite their names, these locals hold the right and top edges of the quad, and they
        // shadow the size fields.
        float imageWidth = 1.0f;
        float imageHeight = 1.0f;

        // A zero image or view height makes the float division give infinity or NaN instead of
        // throwing, and those values flow into the vertices.
        float imageRatio = (float) this.imageWidth / this.imageHeight;
        float viewRatio = (float) viewWidth / this.viewHeight;
        float relativeRatio = viewRatio / imageRatio;

        // Fit the image into the view while keeping its aspect ratio.
        if (relativeRatio > 1.0f) {
            // A view wider than the image narrows the quad. For example, a 1000x500 view (ratio 2)
            // and a 1000x1000 image (ratio 1) give relativeRatio 2, so x spans -0.5 to 0.5 and y
            // stays full.
            imageX = -1.0f / relativeRatio;
            imageWidth = 1.0f / relativeRatio;
        } else {
            // Otherwise the quad is shortened: a 500x1000 view with the same square image gives
            // relativeRatio 0.5, so y spans -0.5 to 0.5.
            imageY = -relativeRatio;
            imageHeight = relativeRatio;
        }
        // Uses the same corner order as VERTEX_COORDS so each vertex keeps its texture coordinate.
        // The position is reset to 0 after put, so the next update overwrites from the start and
        // GL reads all eight floats.
        float[] imageVertices =
                new float[]{
                        imageX,
                        imageY,
                        imageWidth,
                        imageY,
                        imageX,
                        imageHeight,
                        imageWidth,
                        imageHeight
                };
        ((Buffer) vertexBuffer.put(imageVertices)).position(0);
    }

    /**
     * Must run with a current GL context. The vertex buffer starts as the full-screen quad, and
     * sizes stored earlier are not applied until a size setter runs again.
     */
    public void initProgram() {
        program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        textureSamplerLocation = GLES20.glGetUniformLocation(program, "tex_sampler");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_texcoord");
        positionLocation = GLES20.glGetAttribLocation(program, "a_position");

        texCoordBuffer =
                ByteBuffer.allocateDirect(TEX_COORDS.length * Float.BYTES)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();
        ((Buffer) texCoordBuffer.put(TEX_COORDS)).position(0);
        vertexBuffer =
                ByteBuffer.allocateDirect(VERTEX_COORDS.length * Float.BYTES)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();
        ((Buffer) vertexBuffer.put(VERTEX_COORDS)).position(0);
    }

    public void drawTexture(int textureId) {
        // Binding framebuffer 0 sends the draw to the default surface, even if an offscreen
        // framebuffer was bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glUseProgram(program);
        GlUtil.checkGlError("glUseProgram");

        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GlUtil.checkGlError("glViewport");

        GLES20.glDisable(GLES20.GL_BLEND);

        GLES20.glVertexAttribPointer(
                texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(
                positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GlUtil.checkGlError("vertex attribute setup");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GlUtil.checkGlError("glActiveTexture");

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GlUtil.checkGlError("glBindTexture");

        // Sampler 0 matches the GL_TEXTURE0 unit activated above.
        GLES20.glUniform1i(textureSamplerLocation, 0);

        // Clearing to opaque black fills the area outside the fitted quad.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, /* first= */ 0, VERTEX_COUNT);
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;

        updateVertexCoords();
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;

        updateVertexCoords();
    }

    public void release() {
        GLES20.glDeleteProgram(program);
    }
}
