/*
 * Crops and scales an incoming texture by rewriting its texture coordinates to sample a centred
 * window of the source, enlarged by scale and shifted by offsetX/offsetY. The source size is
 * captured in newTextureReady. setRenderSize and refresh only queue tasks, which run on the next
 * onDrawFrame before drawing, so coordinate buffers are replaced on the drawing thread.
 */
package com.mm.mediasdk.filters;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * 纹理缩放滤镜
 */
public final class TextureScaleFilter extends BasicFilter
{

    /**
     * Zero until the first texture arrives with a non-null source.
     */
    private int sourceWidth = 0;//输入纹理的宽度

    private int sourceHeight = 0;//输入纹理的高度

    // 纹理坐标缩放。
    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;

    /**
     * Guarded only through the synchronized add and run methods.
     */
    List<Runnable> pendingTasks = new ArrayList<>();


    @Override
    public final void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData)
    {
        if(source != null) {
            sourceWidth = source.getWidth();
            sourceHeight = source.getHeight();
        }
        super.newTextureReady(texture, source, newData);
    }

    private synchronized void runPendingTasks(){
        for(Runnable task:pendingTasks){
            task.run();
        }
        // Cleared after running, so each queued task runs once.
        pendingTasks.clear();
    }

    private synchronized void addPendingTask(Runnable runnable){
        pendingTasks.add(runnable);
    }


    @Override
    public final void onDrawFrame() {

        // Queued updates run before the draw, so new coordinates take effect in this same frame.
        runPendingTasks();
        super.onDrawFrame();
    }

    @Override
    public final  void setRenderSize(final int width, final int height)
    {
        addPendingTask(new Runnable() {
            @Override
            public void run() {
                // The base render size is also applied only when the task runs, not at call time.
                TextureScaleFilter.super.setRenderSize(width, height);

                updateTextureCoordinates();

            }
        });
    }

    public final void refresh()
    {
        addPendingTask(new Runnable() {
            @Override
            public void run() {
                updateTextureCoordinates();
            }
        });

    }


    private void updateTextureCoordinates(){


        // Worked example: a 1280x720 source at scale 1 with a 640x360 render gives left
        // (1280-640)/1280/2 = 0.25 and right 0.75, the centre half. At scale 2, left becomes
        // (2560-640)/2560/2 = 0.375, a tighter window that zooms further in.
        int positionSrcWidth = (int) (sourceWidth * scale);
        int positionSrcHeight = (int) (sourceHeight * scale);

        // 计算缩放后的纹理坐标范围 ，
        float left = (positionSrcWidth - getWidth()) * 1.0f / positionSrcWidth / 2;
        float top = (positionSrcHeight - getHeight()) * 1.0f / positionSrcHeight / 2;
        float right = 1.0f - left;
        float bottom = 1.0f - top;
        // Offsets are in texture-coordinate units and shift all four edges, so the window keeps
        // its size.
        left += offsetX;
        top += offsetY;
        right += offsetX;
        bottom += offsetY;


        // 由于没有方向变换，纹理只做0方向的处理即可
        if(curRotation == 0){

            // Corner order is top-left, top-right, bottom-left, bottom-right.
            float[] textureCords = {left, top, right, top, left, bottom, right, bottom };



            // Configure the vertex data
            textureVertices[curRotation] = ByteBuffer.allocateDirect(textureCords.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            // A direct native-order buffer of 4 bytes per float, rewound so the renderer reads
            // from the start.
            textureVertices[curRotation].put(textureCords).position(0);

        }



    }


}
