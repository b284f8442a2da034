/*
 * Keeps the fit scale, cover scale and blur step in step with both the render size and the size of
 * the incoming source, and hands them to the fragment shader as uniforms. setRenderSize and
 * newTextureReady both lead into updateScales, and passShaderValues uploads the arrays it fills.
 * Until a source of known size arrives, the scales stay at 1 and the step at 0. So the source is
 * drawn stretched over the whole frame.
 */
package com.mm.mediasdk.filters;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Fits a frame to a render size of another aspect ratio: the whole source is drawn scaled to fit
 * inside the render size and centred, and the rest of the frame shows the same source scaled to
 * cover the render size, blurred.
 */
public class BlurSideRatioAdapterFilter extends BasicFilter {
    private static final String UNIFORM_FIT_SCALE = "fitScale";
    private static final String UNIFORM_COVER_SCALE = "coverScale";
    /**
     * These names must match the uniforms declared in getFragmentShader, because initShaderHandles
     * looks them up by the same strings.
     */
    private static final String UNIFORM_BLUR_STEP = "blurStep";
    /** Render pixels between two neighbouring samples of the blur. */
    private static final float BLUR_PIXELS = 4.0f;

    private int sourceWidth;
    private int sourceHeight;

    /** Width and height of the fitted source as fractions of the render size. */
    final float[] fitScale = {1.0f, 1.0f};
    /** Width and height of the covering source as multiples of the render size. */
    final float[] coverScale = {1.0f, 1.0f};
    /** Distance between blur samples, in texture coordinates of the source. */
    final float[] blurStep = {0.0f, 0.0f};

    private int fitScaleHandle;
    private int coverScaleHandle;
    private int blurStepHandle;

    public BlurSideRatioAdapterFilter(int width, int height) {
        // The source size is still 0 here, so updateScales returns early and only the render size
        // takes effect.
        setRenderSize(width, height);
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        updateScales();
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // Scales are recomputed only when the source's size differs from the last size seen. A
        // null source keeps the old values.
        if (source != null && (source.getWidth() != sourceWidth || source.getHeight() != sourceHeight)) {
            sourceWidth = source.getWidth();
            sourceHeight = source.getHeight();
            updateScales();
        }
        // The update runs before the superclass gets the frame, so that frame already sees the new
        // scales.
        super.newTextureReady(texture, source, newData);
    }

    /**
     * Example: a 720x1280 render over a 1280x720 source gives widthRatio 0.5625 and heightRatio
     * 1.7778, so fit is 0.5625 and cover is 1.7778. fitScale becomes {1, 0.3164}, which is
     * 405/1280, and coverScale becomes {3.1605, 1}.
     */
    private void updateScales() {
        // Guards the divisions while no source size is known yet.
        if (sourceWidth == 0 || sourceHeight == 0) {
            return;
        }
        float widthRatio = getWidth() / (float) sourceWidth;
        float heightRatio = getHeight() / (float) sourceHeight;
        float fit = Math.min(widthRatio, heightRatio);
        float cover = Math.max(widthRatio, heightRatio);
        fitScale[0] = fit / widthRatio;
        fitScale[1] = fit / heightRatio;
        coverScale[0] = cover / widthRatio;
        coverScale[1] = cover / heightRatio;
        // One render pixel is 1/(sourceWidth * cover) in source texture coordinates, so each step
        // spans BLUR_PIXELS render pixels. In the example above that is 4/2275.56, about 0.00176,
        // across and 4/1280 down.
        blurStep[0] = BLUR_PIXELS / (sourceWidth * cover);
        blurStep[1] = BLUR_PIXELS / (sourceHeight * cover);
    }

    @Override
    protected String getFragmentShader() {
        // A pixel whose fit coordinate lies in [0,1] on both axes shows the source sharp. Every
        // other pixel averages a 5x5 grid of 25 samples around the zoomed cover coordinate.
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform vec2 " + UNIFORM_FIT_SCALE + ";\n"
                + "uniform vec2 " + UNIFORM_COVER_SCALE + ";\n"
                + "uniform vec2 " + UNIFORM_BLUR_STEP + ";\n"
                + "void main() {\n"
                + "    vec2 fitCoord = (textureCoordinate - 0.5) / " + UNIFORM_FIT_SCALE + " + 0.5;\n"
                + "    if (fitCoord == clamp(fitCoord, 0.0, 1.0)) {\n"
                + "        gl_FragColor = texture2D(inputImageTexture0, fitCoord);\n"
                + "        return;\n"
                + "    }\n"
                + "    vec2 coverCoord = (textureCoordinate - 0.5) / " + UNIFORM_COVER_SCALE + " + 0.5;\n"
                + "    vec4 sum = vec4(0.0);\n"
                + "    for (int x = -2; x <= 2; x++) {\n"
                + "        for (int y = -2; y <= 2; y++) {\n"
                + "            sum += texture2D(inputImageTexture0,\n"
                + "                    coverCoord + vec2(float(x), float(y)) * " + UNIFORM_BLUR_STEP + ");\n"
                + "        }\n"
                + "    }\n"
                + "    gl_FragColor = sum / 25.0;\n"
                + "}\n";
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        fitScaleHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_FIT_SCALE);
        coverScaleHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_COVER_SCALE);
        blurStepHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_BLUR_STEP);
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        // All three uniforms are sent again each time this runs, so a draw uses whatever
        // updateScales last wrote.
        GLES20.glUniform2f(fitScaleHandle, fitScale[0], fitScale[1]);
        GLES20.glUniform2f(coverScaleHandle, coverScale[0], coverScale[1]);
        GLES20.glUniform2f(blurStepHandle, blurStep[0], blurStep[1]);
    }
}
