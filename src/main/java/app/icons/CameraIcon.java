/*
 * Draws a camera glyph on a Canvas inside the inherited bounds, scaled by the inherited size.
 * getCamera rebuilds the shared path as the rounded camera body. Both filled variants then append
 * a lens circle to that path, draw it, and add an inner lens disc on top. drawShadedCamera fills
 * with a gradient shader and resets the shared paint afterwards, while drawCamera uses the paint
 * as the caller left it, with even-odd filling. drawOutline builds its own line-art version from
 * path segments placed relative to the bounds edges.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alvaria.circuitlauncher.customkeyboard.KeyboardDrawUtil;

import drawing.MathUtils;
import drawing.PathUtils;
import iconbase.BaseIcon;
import iconbase.IconConfig;

public final class CameraIcon extends BaseIcon {
    public CameraIcon(Context context, IconConfig iconConfig) {
        super(context, iconConfig);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The base draw runs before drawIcon, so the icon is painted over anything the base class
        // puts on the canvas.
        super.onDraw(canvas);
        this.drawIcon(canvas);
    }

    @Override
    public final void drawShadedCamera(Canvas canvas) {
        RectF rectF = this.bounds;
        // The main gradient runs upward from the bottom edge to a point 0.1 size above the
        // vertical centre, and the overlay spans the full height from top to bottom, both with
        // stops 0 and 1.
        this.setupGradient(rectF.centerX(), rectF.bottom, rectF.centerX(), rectF.centerY() - this.size * 0.1f, 0.0f, 1.0f);
        this.setupGradientOverlay(rectF.centerX(), rectF.top, rectF.centerX(), rectF.bottom, 0.0f, 1.0f);
        KeyboardDrawUtil.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
        // getCamera resets and refills the shared path, so the lens circle has to be added after
        // this call; a circle added before it would be wiped.
        this.getCamera();
        Path path = this.path;
        float centerX = IconMath.drawPathCenterX(canvas, path, this.paint, rectF);
        // Lens ring with radius 0.25 size, centred 0.05 size below the bounds centre: with size
        // 100 that is radius 25 at centerY + 5. Its x comes from the IconMath call above rather
        // than from rectF.centerX().
        path.addCircle(centerX, rectF.centerY() + this.size * 0.05f, this.size * 0.25f, Path.Direction.CW);
        this.paint.setShader(this.shader);
        canvas.drawPath(this.path, this.paint);
        // Paint.reset clears the shader so the inner disc below is painted in the flat icon
        // colour. It also clears the anti-alias flag, which is why that flag is set again.
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        // Inner lens disc with radius 0.15 size, 0.1 size smaller than the ring (15 against 25 at
        // size 100).
        canvas.drawCircle(rectF.centerX(), rectF.centerY() + this.size * 0.05f, this.size * 0.15f, this.paint);
        // The paint is reset again so later drawing starts from defaults plus anti-aliasing, with
        // neither this colour nor the shader.
        this.paint.reset();
        this.paint.setAntiAlias(true);
    }

    @Override
    public final void drawCamera(Canvas canvas) {
        this.getCamera();
        Path path = this.path;
        RectF rectF = this.bounds;
        path.addCircle(rectF.centerX(), rectF.centerY() + this.size * 0.05f, this.size * 0.25f, Path.Direction.CW);
        // EVEN_ODD turns the area where the lens circle overlaps the body into a hole in the fill,
        // so a gap shows around the inner disc drawn next.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        // This uses the paint exactly as the caller left it; nothing in this method sets colour or
        // style.
        canvas.drawPath(this.path, this.paint);
        canvas.drawCircle(rectF.centerX(), rectF.centerY() + this.size * 0.05f, this.size * 0.15f, this.paint);
    }

    /**
     * Rebuilds the shared path as the closed camera body. The curve end points place the top-left
     * corner at (left + 0.07 size, top + 0.25 size). A raised hump rises through 0.29 of the width
     * to a flat top 0.1 size below the top, running from 0.33 to 0.67 size. The hump comes back
     * down to a shoulder at 0.78 of the width, 0.25 size below the top. The outline then runs down
     * the right edge to a bottom edge 0.1 size above the bounds bottom, with each corner rounded
     * by a quadratic curve.
     */
    private void getCamera() {
        this.path.reset();
        RectF rectF = this.bounds;
        PathUtils.moveToAbove(this.size, 0.19f, rectF.bottom, this.path, rectF.left);
        KeyboardDrawUtil.lineToBelow(this.size, 0.34f, rectF.top, this.path, rectF.left);
        this.path.quadTo(rectF.left, rectF.top + this.size * 0.32f - this.size * 0.07f, rectF.left + this.size * 0.07f, rectF.top + this.size * 0.32f - this.size * 0.07f);
        KeyboardDrawUtil.lineToAbove(this.size, 0.07f, rectF.top + this.size * 0.32f, this.path, IconMath.atWidthFraction(rectF, 0.22f, rectF.left));
        this.path.quadTo(IconMath.atWidthFraction(rectF, 0.27f, rectF.left), rectF.top + this.size * 0.32f - this.size * 0.07f, IconMath.atWidthFraction(rectF, 0.29f, rectF.left), rectF.top + this.size * 0.15f);
        this.path.quadTo(IconMath.atWidthFraction(rectF, 0.3f, rectF.left), rectF.top + this.size * 0.1f, rectF.left + this.size * 0.33f, rectF.top + this.size * 0.1f);
        KeyboardDrawUtil.lineToBelow(this.size, 0.1f, rectF.top, this.path, rectF.left + this.size * 0.67f);
        this.path.quadTo(rectF.right - rectF.width() * 0.29f, rectF.top + this.size * 0.1f, rectF.right - rectF.width() * 0.28f, rectF.top + this.size * 0.15f);
        KeyboardDrawUtil.lineToBelow(this.size, 0.22f, rectF.top, this.path, rectF.right - rectF.width() * 0.26f);
        this.path.quadTo(rectF.right - rectF.width() * 0.26f, rectF.top + this.size * 0.25f, rectF.right - rectF.width() * 0.22f, rectF.top + this.size * 0.25f);
        KeyboardDrawUtil.lineToBelow(this.size, 0.25f, rectF.top, this.path, rectF.right - rectF.width() * 0.09f);
        this.path.quadTo(rectF.right, rectF.top + this.size * 0.25f, rectF.right, rectF.top + this.size * 0.35f);
        KeyboardDrawUtil.lineToAbove(this.size, 0.19f, rectF.bottom, this.path, rectF.right);
        this.path.quadTo(rectF.right, rectF.bottom - this.size * 0.1f, rectF.right - this.size * 0.1f, rectF.bottom - this.size * 0.1f);
        KeyboardDrawUtil.lineToAbove(this.size, 0.1f, rectF.bottom, this.path, rectF.left + this.size * 0.1f);
        this.path.quadTo(rectF.left, rectF.bottom - this.size * 0.1f, rectF.left, rectF.bottom - this.size * 0.19f);
        this.path.close();
    }

    @Override
    public final void drawOutline(Canvas canvas) {
        // strokeUnit is 1% of size and sets the corner radii: each rounded frame corner below
        // spans 6 units, which is 6 px at size 100.
        this.strokeUnit = this.size * 0.01f;
        KeyboardDrawUtil.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.path.reset();
        RectF rectF = this.bounds;
        // The outer frame is an open stroke. It starts on the right edge 0.315 size below the top
        // and rises to the top-right corner. It then crosses the top, goes down the left side and
        // runs 0.46 size along the bottom, ending at right − 0.478 size.
        PathUtils.moveToBelow(this.size, 0.315f, rectF.top, this.path, rectF.right - this.size * 0.003f);
        this.path.rLineTo(0.0f, -this.size * 0.026f);
        this.path.rQuadTo(0.0f, -this.strokeUnit * 6.0f, -this.strokeUnit * 6.0f, -this.strokeUnit * 6.0f);
        this.path.rLineTo(-this.size * 0.875f, 0.0f);
        this.path.rQuadTo(-this.strokeUnit * 6.0f, 0.0f, -this.strokeUnit * 6.0f, this.strokeUnit * 6.0f);
        this.path.rLineTo(0.0f, this.size * 0.585f);
        this.path.rQuadTo(0.0f, this.strokeUnit * 6.0f, this.strokeUnit * 6.0f, this.strokeUnit * 6.0f);
        this.path.rLineTo(this.size * 0.46f, 0.0f);
        // The first frame contour goes to the MathUtils pair together with the canvas, paint and
        // text, before the second contour is begun with a fresh move.
        MathUtils.applyColorAndReset(MathUtils.drawPathAndBegin(canvas, this.path, this.paint, "#"), this.text, this.paint, this.path);
        // The second contour runs from 0.45 size down the right edge, rounds the bottom-right
        // corner and goes 0.31 size left to end at right − 0.373 size. This leaves gaps of 0.135
        // size on the right edge and about 0.105 size on the bottom edge.
        PathUtils.moveToBelow(this.size, 0.45f, rectF.top, this.path, rectF.right - this.size * 0.003f);
        this.path.rLineTo(0.0f, this.size * 0.424f);
        this.path.rQuadTo(0.0f, this.strokeUnit * 6.0f, -this.strokeUnit * 6.0f, this.strokeUnit * 6.0f);
        this.path.rLineTo(-this.size * 0.31f, 0.0f);
        canvas.drawPath(this.path, this.paint);
        // Lens ring with radius 0.2 size, centred 0.5 size in from the right and 0.58 size below
        // the top.
        canvas.drawCircle(rectF.right - this.size * 0.5f, rectF.top + this.size * 0.58f, this.size * 0.2f, this.paint);
        // The viewfinder hump is filled rather than stroked, so the style switches to FILL and the
        // cap to BUTT.
        KeyboardDrawUtil.applyColorHex("#", this.colorHex, this.paint);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(2.0f);
        this.path.reset();
        // The hump band is one closed shape that starts 0.25 size in from the left, 0.206 size
        // below the top. It runs out along the inner trapezoid edge, steps 0.05 size right, and
        // returns along a slightly larger outer edge, giving a thin filled outline.
        PathUtils.moveToBelow(this.size, 0.206f, rectF.top, this.path, rectF.left + this.size * 0.25f);
        this.path.rLineTo(this.size * 0.037f, -this.size * 0.108f);
        this.path.rQuadTo(this.size * 0.002f, -this.strokeUnit, this.strokeUnit, -this.strokeUnit);
        this.path.rLineTo(this.size * 0.398f, 0.0f);
        this.path.rQuadTo(this.strokeUnit, 0.0f, this.size * 0.002f + this.strokeUnit, this.strokeUnit);
        this.path.rLineTo(this.size * 0.037f, this.size * 0.108f);
        this.path.rLineTo(this.size * 0.05f, 0.0f);
        this.path.rLineTo(-this.size * 0.04f, -this.size * 0.12f);
        this.path.rQuadTo(-this.strokeUnit * 2.0f, -this.strokeUnit * 5.0f, -this.strokeUnit * 7.0f, -this.strokeUnit * 5.0f + this.size * 0.005f);
        this.path.rLineTo(-this.size * 0.38f, 0.0f);
        this.path.rQuadTo(-this.strokeUnit * 5.0f, 0.0f, -this.strokeUnit * 7.0f + this.size * 0.005f, this.strokeUnit * 5.0f);
        this.path.rLineTo(-this.size * 0.0385f, this.size * 0.12f);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }
}
