// Stand-in for the outside GL image processing library's filter. It keeps the render size, the
// rotation and the texture coordinates, and draws nothing; the shader hooks are never run here.
package project.android.imageprocessing.filter;

import java.nio.FloatBuffer;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class BasicFilter extends GLTextureOutputRenderer {
    protected int curRotation;
    protected FloatBuffer[] textureVertices = new FloatBuffer[4];
    protected int programHandle;
    private boolean destroyed;

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * This stub ignores the texture and the source, while the library's filter takes the texture
     * as its input before it draws.
     */
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        onDrawFrame();
    }

    public void onDrawFrame() {
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public FloatBuffer[] getTextureVertices() {
        return textureVertices;
    }

    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "}\n";
    }

    protected void initShaderHandles() {
    }

    protected void passShaderValues() {
    }
}
