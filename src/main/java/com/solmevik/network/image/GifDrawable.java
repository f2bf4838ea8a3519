/*
 * A Drawable that plays an animated GIF by reading the whole stream into frames up front and
 * drawing one frame at a time. When it starts or becomes visible, it shows the current frame and
 * schedules itself as a Runnable after that frame's delay. Each run advances the index, wrapping
 * at the frame count, and schedules the next frame. Stopping or becoming hidden unschedules it,
 * and unscheduleSelf also clears the running flag.
 */
package com.solmevik.network.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.util.List;

public class GifDrawable  extends Drawable implements Animatable,Runnable {
    /**
     * Index into frames of the bitmap that draw paints; it wraps to 0 after the last frame.
     */
    private int frameIndex=0;
    private boolean running=false;
    private List<GifFrame> frames;
    private int width,height;

    GifDrawable(byte[] data,int offset,int length){
        ByteArrayInputStream bAis=new ByteArrayInputStream(data,offset,length);
        GifDecoder d=new GifDecoder();
        // The whole stream is read here, before any drawing, and the frames and size are then
        // copied out of the decoder.
        d.read(bAis);
        this.frames=d.getFrames();
        this.width=d.getWidth();
        this.height=d.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws at the origin with no scaling and no Paint, so bounds set on the drawable do not
        // resize the frame.
        canvas.drawBitmap(this.frames.get(frameIndex).bitmap,0,0,null);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void run() {
        advanceFrame();
    }

    private void advanceFrame()
    {
        // With 3 frames, index 2 moves to (2+1)%3 = 0, which loops the animation.
        showFrame((this.frameIndex+1)%this.frames.size());
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed=super.setVisible(visible,restart);
        if(changed){
            if(isVisible()){
                start();
            }else{
                stop();
            }
        }
        return changed;
    }

    @Override
    public void start() {
        if(!isRunning() && isVisible()){
            this.running = true;
            showFrame(this.frameIndex);
        }
    }

    @Override
    public void stop() {
        if( isRunning() ){
            unscheduleSelf(this);
        }
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        super.unscheduleSelf(what);
        // Overridden so that every unschedule, including the one in stop, also clears running and
        // so ends the frame loop.
        this.running=false;
    }

    private void showFrame(int frameIndex){
        this.frameIndex=frameIndex;
        invalidateSelf();
        if(isRunning()){
            GifFrame f=this.frames.get(this.frameIndex);
            // The next frame fires after this frame's delay, measured on the uptime clock.
            scheduleSelf(this,SystemClock.uptimeMillis()+f.delay);
        }
    }

    /**
     * The copy shares the frame list with the original and starts at frame 0, not running.
     */
    public GifDrawable(GifDrawable other)
    {
        this.frames=other.frames;
        this.width=other.width;
        this.height=other.height;
    }
}
