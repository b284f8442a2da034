// Stand-in for the outside GL image processing library: a renderer that outputs a texture of a
// size. It renders nothing.
package project.android.imageprocessing.input;

public abstract class GLTextureOutputRenderer {
    protected int width;
    protected int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
