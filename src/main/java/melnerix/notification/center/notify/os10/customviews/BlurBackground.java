/*
 * Draws a blurred, shrunken copy of another view under an overlay color. setBlurredView names the
 * view to copy. On each draw, updateBitmaps rebuilds the small bitmaps, their scaled canvas and
 * the RenderScript allocations when the size or the downsample factor has changed. The target is
 * then drawn into that canvas, blurBitmap runs ScriptIntrinsicBlur on it, and the result is scaled
 * back up at the target's offset. The RenderScript context is destroyed on detach and recreated on
 * attach, which also forces a rebuild.
 */
package melnerix.notification.center.notify.os10.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.R;

import melnerix.notification.center.notify.ui.BlurStyleables;

public class BlurBackground extends View {

    private View blurredView;
    private ScriptIntrinsicBlur blurScript;
    private RenderScript renderScript;

    private Bitmap inputBitmap;
    private Bitmap outputBitmap;
    private Canvas bitmapCanvas;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    /**
     * Set by setDownsampleFactor so that the next updateBitmaps rebuilds even when the view size
     * is unchanged.
     */
    private boolean needsResize = false;
    private int blurRadius;
    private int overlayColor;
    private int downsampleFactor;
    /**
     * Size of the target at the last rebuild; any difference from it triggers a new rebuild.
     */
    private int lastWidth;
    private int lastHeight;

    public BlurBackground(Context context) {
        this(context, null);
    }

    public BlurBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        int defaultRadius = res.getInteger(R.id.dark);
        int defaultDownsample = res.getInteger(R.id.light);
        int defaultOverlay = res.getColor(com.melnerix.notification.inotify.R.color.default_overlay_color);
        // Must run before setBlurRadius below, which calls into blurScript.
        initRenderScript(context);
        TypedArray attributes = context.obtainStyledAttributes(attrs, BlurStyleables.PxBlurringView);
        // Styleable indices 0, 1 and 2 override the radius, the downsample factor and the overlay;
        // an absent attribute keeps the resource default.
        setBlurRadius(attributes.getInt(0, defaultRadius));
        setDownsampleFactor(attributes.getInt(1, defaultDownsample));
        setOverlayColor(attributes.getColor(2, defaultOverlay));
        attributes.recycle();
    }

    private void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    protected boolean updateBitmaps() {
        boolean success = true;
        int width = blurredView.getWidth();
        int height = blurredView.getHeight();
        if (bitmapCanvas == null || needsResize || lastWidth != width || lastHeight != height) {
            needsResize = false;
            lastWidth = width;
            lastHeight = height;
            // Integer division truncates: a 1080 by 1920 target with factor 4 gives 270 by 480
            // bitmaps, and a target 1081 wide also gives 270.
            int scaledWidth = width / downsampleFactor;
            int scaledHeight = height / downsampleFactor;
            // The bitmaps are reused when the scaled size is unchanged. The canvas and allocations
            // below are rebuilt on every pass through the outer branch, so they bind to the
            // current RenderScript context.
            if (outputBitmap == null
                    || outputBitmap.getWidth() != scaledWidth
                    || outputBitmap.getHeight() != scaledHeight) {
                inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (inputBitmap == null) {
                    return false;
                }
                outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (outputBitmap == null) {
                    return false;
                }
            }
            bitmapCanvas = new Canvas(inputBitmap);
            // Shrinking the canvas lets the target draw itself at full size into the small bitmap.
            bitmapCanvas.scale(1 / (float) downsampleFactor, 1 / (float) downsampleFactor);
            inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        }
        return success;
    }

    protected void blurBitmap() {
        inputAllocation.copyFrom(inputBitmap);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);
    }

    /**
     * A view attached again after onDetachedFromWindow gets a new RenderScript context, its blur
     * radius and, through bitmapCanvas, new allocations.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (renderScript == null) {
            initRenderScript(getContext());
            setBlurRadius(blurRadius);
            bitmapCanvas = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field is how onAttachedToWindow knows to rebuild.
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null) {
            if (updateBitmaps()) {
                // The reused bitmap is wiped each frame so earlier frames don't show through. It
                // is wiped to the target's solid background color when it has one, and to
                // transparent otherwise.
                if (blurredView.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable) {
                    inputBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
                } else {
                    inputBitmap.eraseColor(Color.TRANSPARENT);
                }
                blurredView.draw(bitmapCanvas);
                blurBitmap();
                canvas.save();
                int scaledWidth = blurredView.getWidth()/downsampleFactor;
                int scaledHeight = blurredView.getHeight()/downsampleFactor;
                // Shifts by the offset between the two views so the blurred copy lines up over the
                // target.
                canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
                // Scaling back up by the factor makes the 270 by 480 result cover the 1080 by 1920
                // area.
                canvas.scale(downsampleFactor, downsampleFactor);
                canvas.drawBitmap(outputBitmap, 0, 0, null);
                canvas.restore();
            }
            // The overlay is painted whenever a target is set, even when updateBitmaps returned
            // false.
            canvas.drawColor(overlayColor);
        }
    }

    public void setBlurRadius(int radius) {
        blurRadius = radius;
        // ScriptIntrinsicBlur accepts radii above 0 up to 25 and throws outside that range.
        blurScript.setRadius(radius);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            needsResize = true;  // downsampling changed, we need to resize.
        }
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }
}
