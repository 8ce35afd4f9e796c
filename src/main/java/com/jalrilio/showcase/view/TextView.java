/*
 * Turns a step's text into a padded bitmap with a rounded background and draws it on a shared
 * canvas, moving it vertically from step to step. populateText builds the bitmap and works out the
 * target position. On the first text, or after a config change, the text jumps straight there;
 * otherwise its Y is animated from where it is now. For each frame, call fillText and then
 * drawText. fillText takes the semaphore, follows a moving target and paints over the last drawn
 * rectangle, and drawText draws the bitmap and releases the semaphore. Animation updates are
 * skipped while the semaphore is held, so the position cannot change between those two calls.
 */
package com.jalrilio.showcase.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jalrilio.showcase.config.TextConfig;
import com.jalrilio.showcase.model.Size;
import com.jalrilio.showcase.model.Step;
import com.jalrilio.showcase.util.Semaphore;

/**
 * Image Text for the Android Showcase feature. This takes care of text displaying
 */
public class TextView {

	public interface OnTextAnimationListener {
		void onTextAnimationEnd();
	}

	/**
	 * Built from textConfig by initTextPaint, and must be rebuilt before populateBitmapText lays
	 * out text under a new config.
	 */
	private TextPaint textPaint;

	private TextConfig textConfig;

	private Point textPosition;

	private Bitmap textBitmap;

	/**
	 * Set by updateTextConfig so the next populateText places the text directly instead of
	 * animating it.
	 */
	private boolean forceRedraw = false;

	// Animation matters
	private Semaphore semaphore;
	private Size screenSize;
	private long animationDuration;
	private OnTextAnimationListener mCallback;
	private Point expectedPosition;
	/**
	 * Where the bitmap was drawn in the previous frame; it stays null until the first drawText, so
	 * fillText has nothing to erase before then.
	 */
	private Point lastPosition = null;
	private ValueAnimator animation = null;
	private Step step;

	private boolean hasText = false;

	public TextView(TextConfig textConfig, Size screenSize, long animationDuration, OnTextAnimationListener callback) {
		semaphore = new Semaphore();

		this.textConfig = textConfig;
		this.screenSize = screenSize;
		this.animationDuration = animationDuration;
		mCallback = callback;

		// Create the text paint and set the textSize
		initTextPaint();
	}

	/**
	 * Changes the text attributes
	 */
	public void updateTextConfig(TextConfig config) {
		this.textConfig = config;
		initTextPaint();
		this.forceRedraw = true;
	}

	/**
	 * Populate the text contained in the Step.
	 */
	public void populateText(Step step) {
		// A step without text only clears hasText; the previous step and bitmap stay in place and
		// are still used by fillText and drawText.
		if (step.getText() == null) {
			this.hasText = false;
			return;
		}
		this.step = step;

		populateBitmapText();
		// Animates only when a text was already shown and the config is unchanged. On the very
		// first step hasText is false, so the text is placed directly.
		populateBitmapPositions(!this.forceRedraw && hasText);

		this.forceRedraw = false;
		this.hasText = true;
	}

	/**
	 * Indicates if the TextView display a text
	 * @return Whether the TextView display a text
     */
	public boolean hasText() {
		return this.hasText;
	}

	/**
	 * Erases the last text drawing and sets the current position
	 * @param canvas The canvas on what to draw
	 * @param paint The paint to use for the drawing
	 */
	public void fillText(Canvas canvas, Paint paint) {
		this.semaphore.take();
		if (this.step.isTargetPositionningText()) {
			Point newTargetPosition;
			// Relative position 1 puts the text below the target at targetBottom + margin.
			// Otherwise the bitmap's bottom edge sits margin pixels above targetTop.
			if (this.step.getTargetRelativePosition() == 1)	{
				newTargetPosition = new Point(this.textConfig.getLeftMargin(), this.step.getTargetBottom() + this.step.getTargetMargin());
			} else {
				newTargetPosition = new Point(this.textConfig.getLeftMargin(), this.step.getTargetTop() - this.step.getTargetMargin() - this.textBitmap.getHeight());
			}
			// Shifts the current Y by the same amount the anchor moved, so a running animation
			// follows the target. For example, expected 300 → 320 with text at 250 moves the text
			// to 270.
			this.textPosition.y += newTargetPosition.y - this.expectedPosition.y;
			this.expectedPosition = newTargetPosition;
		}

		if (this.lastPosition == null) {
			return;
		}

		RectF rect;
		// With a radius above 1 the rectangle grows by one pixel on each side, so the anti-aliased
		// rounded edges are also covered.
		if (this.textConfig.getBackgroundRadius() > 1) {
			rect = new RectF(this.lastPosition.x - 1, this.lastPosition.y - 1, this.lastPosition.x + 1 + this.textBitmap.getWidth(), this.lastPosition.y + 1 + this.textBitmap.getHeight());
		} else {
			rect = new RectF(this.lastPosition.x, this.lastPosition.y, this.lastPosition.x + this.textBitmap.getWidth(), this.lastPosition.y + this.textBitmap.getHeight());
		}
		canvas.drawRoundRect(rect, this.textConfig.getBackgroundRadius(), this.textConfig.getBackgroundRadius(), paint);
	}


	/**
	 * Draws the text bitmap at the current position
	 * @param canvas The canvas on what to draw
	 * @param paint The paint to use for the drawing
	 */
	public void drawText(Canvas canvas, Paint paint) {
		// Copied so that later animation updates to textPosition do not alter the recorded
		// lastPosition.
		this.lastPosition = new Point(this.textPosition);
		canvas.drawBitmap(this.textBitmap, this.lastPosition.x, this.lastPosition.y, paint);

		this.semaphore.release();
	}

	private void initTextPaint() {
		textPaint = new TextPaint();
		Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tempPaint.setTextSize(this.textConfig.getTextSize());
		tempPaint.setColor(this.textConfig.getTextColor());
		tempPaint.setTypeface(this.textConfig.getTypeface());
		textPaint.set(tempPaint);
	}

	/**
	 * With animation false the text is placed at once and expected equals the current position.
	 * With true, only expectedPosition changes and Y animates toward it.
	 */
	private void populateBitmapPositions(boolean animation) {
		if (!animation) {
			if (this.step.isTargetPositionningText()) {
				if (this.step.getTargetRelativePosition() == 1)	{
					this.textPosition = new Point(this.textConfig.getLeftMargin(), this.step.getTargetBottom() + this.step.getTargetMargin());
				} else {
					this.textPosition = new Point(this.textConfig.getLeftMargin(), this.step.getTargetTop() - this.step.getTargetMargin() - this.textBitmap.getHeight());
				}
			} else {
				this.textPosition = new Point(this.textConfig.getLeftMargin(),this.step.getTextYPos());
			}
			this.expectedPosition = new Point(this.textPosition);
		} else {
			if (this.step.isTargetPositionningText()) {
				if (this.step.getTargetRelativePosition() == 1)	{
					this.expectedPosition = new Point(this.textConfig.getLeftMargin(), this.step.getTargetBottom() + this.step.getTargetMargin());
				} else {
					this.expectedPosition = new Point(this.textConfig.getLeftMargin(), this.step.getTargetTop() - this.step.getTargetMargin() - this.textBitmap.getHeight());
				}
			} else {
				this.expectedPosition = new Point(this.textConfig.getLeftMargin(), this.step.getTextYPos());
			}

			this.startAnimation(this.textPosition.y, this.expectedPosition.y);
		}
	}

	private void populateBitmapText() {
		int textPadding = this.textConfig.getPadding();
		int rightMargin = this.textConfig.getRightMargin();
		int leftMargin = this.textConfig.getLeftMargin();

		// Wrap width is the screen width minus padding on both sides and both margins. For
		// example, 1080 − 2·20 − 40 − 40 gives 960.
		StaticLayout sl = new StaticLayout(this.step.getText(), this.textPaint, this.screenSize.width - textPadding * 2 - rightMargin - leftMargin, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
		sl.getHeight();
		Bitmap textBitmapTmp = Bitmap.createBitmap(sl.getWidth(), sl.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas textCanvas = new Canvas(textBitmapTmp);
		sl.draw(textCanvas);

		// The final bitmap adds padding on every side of the laid-out text; the background fills
		// all of it and the text is drawn inset by the padding.
		int textWidth = sl.getWidth() + textPadding * 2;
		int textHeight = sl.getHeight() + textPadding * 2;
		this.textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
		Canvas textBitmapCanvas = new Canvas(this.textBitmap);

		RectF rect = new RectF(0, 0, textWidth, textHeight);
		Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setColor(this.textConfig.getBackgroundColor());
		textBitmapCanvas.drawRoundRect(rect, this.textConfig.getBackgroundRadius(), this.textConfig.getBackgroundRadius(), backPaint);

		Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textBitmapCanvas.drawBitmap(textBitmapTmp, textPadding, textPadding, imagePaint);
	}

	/**
	 * Starts the animation by linking the mCallback with the animation listener
	 * @param startHeight The start Y position
	 * @param endHeight The end Y position
     */
	private void startAnimation(int startHeight, final int endHeight) {
		if (this.animation != null) {
			// Cancelling an Android animator also fires onAnimationEnd, so the listener is
			// notified for the interrupted animation too.
			this.animation.cancel();
		}
		this.animation = ValueAnimator.ofInt(startHeight, endHeight);
		this.animation.setInterpolator(new AccelerateDecelerateInterpolator());
		this.animation.setDuration(this.animationDuration);
		this.animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (!semaphore.isTaken()) {
					// Adding expectedPosition.y − endHeight moves the path when fillText has
					// shifted the anchor, so the animation ends on the current anchor. For
					// example, endHeight 400 with expected now 420 ends at 420.
					textPosition.y = (Integer) animation.getAnimatedValue() + expectedPosition.y - endHeight;
				}
			}
		});
		this.animation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mCallback != null) {
					mCallback.onTextAnimationEnd();
				}
			}

			@Override public void onAnimationCancel(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
		});
		this.animation.start();
	}
}
